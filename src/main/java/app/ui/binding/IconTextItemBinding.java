/*
 * Binds an AppViewModel to an app row made of a root layout, an icon, an action image button and a
 * title. Three LiveData of the model (iconState, favoriteIconState and titleState) are observed in
 * slots 0 to 2. Setters and change callbacks only set dirty bits and request a rebind, and
 * executeBindings applies only the views those bits select. The image listener goes on the action
 * button and the card listener on the root layout. The icon background uses a fixed value and is
 * drawn on a full rebind only.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tvremote.apps.AppViewModel;
import app.util.ViewBindings;
import solmenia.app.tvremote.R;

/** Binding for an item with an icon, an action button and a title. */
public final class IconTextItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Bit 1 marks slot 0 (iconState), 2 marks slot 1 (favoriteIconState), 4 marks slot 2 (titleState), 8
     * the image listener, 16 the card listener, 32 the view model and 64 a full rebind.
     */
    public long dirtyFlags;
    public View.OnClickListener imageClickListener;
    public View.OnClickListener cardClickListener;
    public AppViewModel mViewModel;
    public final android.widget.ImageButton actionButton;
    public final android.widget.ImageView iconView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final TextView titleView;

    public IconTextItemBinding(final View root) {
        this(root, mapBindings(null, root, 4, null, null));
    }

    private IconTextItemBinding(final View root, final Object[] bindings) {
        // Three observation slots, one for each LiveData read in executeBindings.
        super(null, root, 3);
        this.actionButton = (android.widget.ImageButton) bindings[2];
        // invalidateAll below replaces this with bit 64.
        this.dirtyFlags = -1;
        this.actionButton.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Bit 64 is part of every mask in executeBindings, so the next pass rebinds everything.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) { this.dirtyFlags = 64; }
        this.requestRebind();
    }

    /**
     * Slot 0 (iconState) sets bit 1 via onChangeTitle, slot 1 (favoriteIconState) sets bit 2 via
     * onChangeBadge, and slot 2 (titleState) sets bit 4 inline. Only index 0 marks a bit, and a
     * true result schedules a rebind.
     */
    @Override
    public final boolean onFieldChange(final int field, final Object object, final int index) {
        switch (field) {
            case 0: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeTitle(index);
            }
            case 1: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeBadge(index);
            }
            case 2: {
                final androidx.lifecycle.LiveData<String> live = (androidx.lifecycle.LiveData<String>) object;
                // Bit 4 reruns only the title text, through mask 100.
                if (index == 0) { synchronized (this) { this.dirtyFlags |= 4L; } return true; }
                return false;
            }
            default: { return false; }
        }
    }

    /**
     * Marks bit 8; mask 72 then applies this listener to actionButton, not to iconView.
     */
    public final void setImageClickListener(final View.OnClickListener click) {
        this.imageClickListener = click;
        synchronized (this) { this.dirtyFlags |= 8L; }
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Taking and zeroing the bits first keeps any change that arrives during the pass for the
        // next one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final View.OnClickListener clickImage = this.imageClickListener;
        final View.OnClickListener clickCard = this.cardClickListener;

        String iconValue = null;
        Integer badgeIcon = null;
        String titleValue = null;

        // 72 is bit 8 or the full-rebind bit 64; 80 is bit 16 or 64.
        final long actionFlag = flags & 72L;
        final long rootFlag = flags & 80L;

        // Example: when titleState posts, flags is 4. 4 & 103 is non-zero, and only mask 100
        // matches after that, so titleView's text is the only view touched.
        if ((flags & 103L) != 0) {
            if ((flags & 97L) != 0) {
                final androidx.lifecycle.MutableLiveData<String> iconState = (this.mViewModel != null) ? this.mViewModel.iconState : null;
                this.updateLiveDataRegistration(0, iconState);
                if (iconState != null) {
                    iconValue = iconState.getValue();
                } else {
                    iconValue = null;
                }
            }
            if ((flags & 98L) != 0) {
                final androidx.lifecycle.MutableLiveData<Integer> badgeState = (this.mViewModel != null) ? this.mViewModel.favoriteIconState : null;
                this.updateLiveDataRegistration(1, badgeState);
                if (badgeState != null) {
                    badgeIcon = (Integer) badgeState.getValue();
                } else {
                    badgeIcon = null;
                }
            }
            if ((flags & 100L) != 0) {
                final androidx.lifecycle.MutableLiveData<String> titleState = (this.mViewModel != null) ? this.mViewModel.titleState : null;
                this.updateLiveDataRegistration(2, titleState);
                if (titleState != null) {
                    titleValue = titleState.getValue();
                } else {
                    titleValue = null;
                }
            }
        }

        if (actionFlag != 0) {
            // The listener stored by setImageClickListener goes on actionButton.
            this.actionButton.setOnClickListener(clickImage);
        }
        if ((flags & 98L) != 0) {
            ViewBindings.loadImageWithFallback(this.actionButton, badgeIcon, null, null);
        }
        if ((flags & 97L) != 0) {
            ViewBindings.loadImageWithFallback(this.iconView, null, iconValue, null);
        }
        if ((flags & 64L) != 0) {
            // Runs only on a full rebind (bit 64); changes to the model or the listeners leave the
            // background as it is.
            ViewBindings.setRoundedBackground(this.iconView, DEFAULT_VALUE, 8.0f, 0, 0.0f);
        }
        if (rootFlag != 0) {
            this.rootLayout.setOnClickListener(clickCard);
        }
        if ((flags & 100L) != 0) {
            // TextViewBindingAdapter skips the update when the new text equals the current text.
            TextViewBindingAdapter.setText(this.titleView, titleValue);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Sets bit 2 for slot 1, bound to favoriteIconState.
     */
    public final boolean onChangeBadge(final int value) {
        // Bit 2 reruns only the actionButton image load (mask 98).
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 2L; }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitle(final int value) {
        // Serves slot 0, which executeBindings registers to iconState; bit 1 reruns the iconView
        // load (mask 97).
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 1L; }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 16; the listener reaches rootLayout through mask 80.
     */
    public void setCardClickListener(View.OnClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public AppViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Bit 32 is in masks 97, 98 and 100, so all three LiveData are re-registered against the new
     * model. A null model binds null images and a null title.
     */
    public void setViewModel(AppViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 10, 1 and 27 map to the image listener, the card listener and the model; any other
        // id returns false.
        boolean variableSet = true;
        if (10 == variableId) {
            setImageClickListener((View.OnClickListener) variable);
        } else if (1 == variableId) {
            setCardClickListener((View.OnClickListener) variable);
        } else if (27 == variableId) {
            setViewModel((AppViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Inflates the recycler_item_app_sony layout.
     */
    public static IconTextItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_app_sony, root, attachToRoot, null);
    }
}
