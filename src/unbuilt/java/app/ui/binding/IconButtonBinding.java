package app.ui.binding;

import android.view.View;

import app.databinding.BindingUtil;
import app.tvremote.apps.AppViewModel;
import app.util.ViewBindings;

/** Icon button binding. */
public final class IconButtonBinding extends BindingUtil {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Bit 1 marks slot 0 (iconState), 2 marks slot 1 (badgeState), 4 the action listener, 8 the
     * root listener, 16 the view model and 32 a full rebind.
     */
    public long dirtyFlags;
    public View.OnClickListener actionClickListener;
    public View.OnClickListener rootClickListener;
    public AppViewModel viewModel;
    public final android.widget.ImageButton actionButton;
    public final android.widget.ImageView iconView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IconButtonBinding(final View root) {
        // Three bound views: index 0 is the root layout, 1 the icon and 2 the action button.
        final Object[] bindings = BindingUtil.mapBindings(root, 3, null, null);
        this.actionButton = (android.widget.ImageButton) bindings[2];
        // The 2 matches slots 0 and 1 used with updateRegistration.
        super(null, root, 2);
        this.dirtyFlags = -1;
        this.actionButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.setRootView(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Every mask includes 32, so this refreshes all views.
        synchronized (this) { this.dirtyFlags = 32; }
        this.notifyChange();
    }

    @Override
    public final boolean onFieldChange(final int field, final int index, final Object object) {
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

    public final void setActionClickListener(final View.OnClickListener click) {
        this.actionClickListener = click;
        synchronized (this) { this.dirtyFlags |= 4L; }
        this.notifyPropertyChanged(10);
        this.notifyChange();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final View.OnClickListener clickAction = this.actionClickListener;
        final View.OnClickListener clickRoot = this.rootClickListener;

        String iconValue = null;
        Integer badgeIcon = null;

        // 36 = 32|4 for the action listener; 40 = 32|8 for the root listener.
        final long actionFlag = flags & 36L;
        final long rootFlag = flags & 40L;

        // 51 = 32|16|3: either slot, the model bit or a full rebind requires reading the model.
        if ((flags & 51L) != 0) {
            if ((flags & 49L) != 0) {
                final androidx.lifecycle.MutableLiveData<String> iconState = (this.viewModel != null) ? this.viewModel.iconState : null;
                this.updateRegistration(0, iconState);
                if (iconState != null) {
                    iconValue = iconState.getValue();
                } else {
                    iconValue = null;
                }
            }
            if ((flags & 50L) != 0) {
                final androidx.lifecycle.MutableLiveData<Integer> badgeState = (this.viewModel != null) ? this.viewModel.badgeState : null;
                this.updateRegistration(1, badgeState);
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
            ViewBindings.loadImageWithFallback(this.iconView, null, iconValue, null);
        }
        // The background uses only constants, so it is set only on a full rebind.
        if ((flags & 32L) != 0) {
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
     * Sets bit 1 for slot 0, bound to iconState.
     */
    public final boolean onChangeTitle(final int value) {
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 1L; }
            return true;
        }
        return false;
    }
}
