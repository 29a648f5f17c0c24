/*
 * Binds an AppViewModel to an app tile made of a root layout, an icon image and an action image
 * button. Two LiveData values of the model, iconState and favoriteIconState, are observed in slots
 * 0 and 1. Setters and change callbacks only set a dirty bit and request a rebind. executeBindings
 * then applies only the parts those bits select, and the rounded icon background is drawn with a
 * fixed value on a full rebind only.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.tvremote.apps.AppViewModel;
import app.util.ViewBindings;
import solmenia.app.tvremote.R;

/** Icon button binding. */
public final class IconButtonBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Bit 1 marks slot 0 (iconState), 2 marks slot 1 (favoriteIconState), 4 the action listener, 8 the
     * root listener, 16 the view model and 32 a full rebind.
     */
    public long dirtyFlags;
    public View.OnClickListener actionClickListener;
    public View.OnClickListener rootClickListener;
    public AppViewModel mViewModel;
    public final android.widget.ImageButton actionButton;
    public final android.widget.ImageView iconView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IconButtonBinding(final View root) {
        this(root, mapBindings(null, root, 3, null, null));
    }

    private IconButtonBinding(final View root, final Object[] bindings) {
        // Two observation slots, one for each LiveData read in executeBindings.
        super(null, root, 2);
        this.actionButton = (android.widget.ImageButton) bindings[2];
        // invalidateAll below replaces this with bit 32 before construction ends.
        this.dirtyFlags = -1;
        this.actionButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Bit 32 is in every mask tested in executeBindings, so the next pass redoes the listeners,
     * both images and the background.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) { this.dirtyFlags = 32; }
        this.requestRebind();
    }

    /**
     * Slot 0 (iconState) goes through onChangeTitle to bit 1, and slot 1 (favoriteIconState) sets
     * bit 2 inline. Only index 0 counts, and a true result makes the library schedule a rebind.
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
                if (index == 0) { synchronized (this) { this.dirtyFlags |= 2L; } return true; }
                return false;
            }
            default: { return false; }
        }
    }

    /**
     * Marks bit 4; executeBindings applies this listener to actionButton through mask 36.
     */
    public final void setActionClickListener(final View.OnClickListener click) {
        this.actionClickListener = click;
        synchronized (this) { this.dirtyFlags |= 4L; }
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // The bits are copied and zeroed before reading, so changes that arrive mid-pass are kept
        // for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final View.OnClickListener clickAction = this.actionClickListener;
        final View.OnClickListener clickRoot = this.rootClickListener;

        String iconValue = null;
        Integer badgeIcon = null;

        // 36 is bit 4 or the full-rebind bit 32; 40 is bit 8 or 32.
        final long actionFlag = flags & 36L;
        final long rootFlag = flags & 40L;

        // Example: setViewModel sets 16, which is in 49 and 50, so both LiveData are re-registered
        // against the new model. 16 is not in 36, 40 or 32, so the listeners and the background
        // are left untouched.
        if ((flags & 51L) != 0) {
            if ((flags & 49L) != 0) {
                final androidx.lifecycle.MutableLiveData<String> iconState = (this.mViewModel != null) ? this.mViewModel.iconState : null;
                this.updateLiveDataRegistration(0, iconState);
                if (iconState != null) {
                    iconValue = iconState.getValue();
                } else {
                    iconValue = null;
                }
            }
            if ((flags & 50L) != 0) {
                final androidx.lifecycle.MutableLiveData<Integer> badgeState = (this.mViewModel != null) ? this.mViewModel.favoriteIconState : null;
                this.updateLiveDataRegistration(1, badgeState);
                if (badgeState != null) {
                    badgeIcon = (Integer) badgeState.getValue();
                } else {
                    badgeIcon = null;
                }
            }
        }

        if (actionFlag != 0) {
            this.actionButton.setOnClickListener(clickAction);
        }
        if ((flags & 50L) != 0) {
            ViewBindings.loadImageWithFallback(this.actionButton, badgeIcon, null, null);
        }
        if (rootFlag != 0) {
            this.rootLayout.setOnClickListener(clickRoot);
        }
        if ((flags & 49L) != 0) {
            // iconView receives only the iconState string, with no resource id or description.
            ViewBindings.loadImageWithFallback(this.iconView, null, iconValue, null);
        }
        if ((flags & 32L) != 0) {
            // Runs only when bit 32 is set, that is, at construction or after invalidateAll. A
            // model change never redraws the background.
            ViewBindings.setRoundedBackground(this.iconView, DEFAULT_VALUE, 8.0f, 0, 0.0f);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Serves slot 0, which executeBindings registers to iconState; bit 1 reruns the iconView load.
     */
    public final boolean onChangeTitle(final int value) {
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 1L; }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 8; the root listener reaches rootLayout through mask 40.
     */
    public void setRootClickListener(View.OnClickListener rootClickListener) {
        this.rootClickListener = rootClickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public AppViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Marks bit 16. A null model clears both registrations and binds null images.
     */
    public void setViewModel(AppViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 10, 1 and 27 map to the action listener, the root listener and the model; any other
        // id returns false.
        boolean variableSet = true;
        if (10 == variableId) {
            setActionClickListener((View.OnClickListener) variable);
        } else if (1 == variableId) {
            setRootClickListener((View.OnClickListener) variable);
        } else if (27 == variableId) {
            setViewModel((AppViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Inflates the recycler_item_app_roku layout.
     */
    public static IconButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_app_roku, root, attachToRoot, null);
    }
}
