/*
 * Binds a DeviceViewModel to a device row made of an icon, a title, a subtitle and a divider. Four
 * LiveData of the model (name, ipAddress, isFirst and icon) occupy observation slots 0 to 3.
 * setModel and change callbacks only set dirty bits and request a rebind. executeBindings then
 * reads and applies only the selected values, and the divider is visible only while isFirst holds
 * true.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.devices.DeviceViewModel;
import app.util.ViewBindings;
import solmenia.app.tvremote.R;

/** Info row binding. */
public final class InfoRowBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Bit 1 marks slot 0 (name), 2 slot 1 (ipAddress), 4 slot 2 (isFirst), 8
     * slot 3 (icon), 16 the model and 32 a full rebind.
     */
    public long dirtyFlags;
    /**
     * Set only through setModel, which setVariable reaches with id 27.
     */
    public DeviceViewModel infoModel;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View divider;

    public InfoRowBinding(final View root) {
        // Five views are mapped: the root at 0, the icon at 1, the title at 2, the subtitle at 3
        // and the divider at 4.
        this(root, mapBindings(null, root, 5, null, null));
    }

    private InfoRowBinding(final View root, final Object[] bindings) {
        // Four observation slots, one for each model LiveData.
        super(null, root, 4);
        this.iconView = (ImageView) bindings[1];
        this.dirtyFlags = -1;
        this.iconView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Bit 32 is in every mask below, so the next pass rebinds all four views.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) { this.dirtyFlags = 32; }
        this.requestRebind();
    }

    /**
     * Slots 0, 1 and 2 set bits 1, 2 and 4 through the helpers, and slot 3 (icon) sets bit 8
     * inline. Only index 0 counts, and a true result makes the library schedule a rebind.
     */
    @Override
    public final boolean onFieldChange(final int field, final Object object, final int index) {
        switch (field) {
            case 0: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeName(index);
            }
            case 1: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeSubtitle(index);
            }
            case 2: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeVisible(index);
            }
            case 3: {
                final androidx.lifecycle.LiveData<Integer> live = (androidx.lifecycle.LiveData<Integer>) object;
                // Bit 8 reruns only the icon load, through mask 56.
                if (index == 0) { synchronized (this) { this.dirtyFlags |= 8L; } return true; }
                return false;
            }
            default: { return false; }
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // The bits are copied and zeroed first, so a change during this pass is kept for the next
        // one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final DeviceViewModel model = this.infoModel;

        String nameValue = null;
        String subtitleValue = null;
        int visibility = 0;
        Integer imageId = null;

        // 63 covers all four slots, the model and a full rebind. Example: if ipAddress alone
        // posts, flags is 2, and only mask 50 matches. So only subtitleView's text is set.
        if ((flags & 63L) != 0) {
            if ((flags & 49L) != 0) {
                final androidx.lifecycle.MutableLiveData<String> state = (model != null) ? model.name : null;
                this.updateLiveDataRegistration(0, state);
                if (state != null) {
                    nameValue = state.getValue();
                } else {
                    nameValue = null;
                }
            }
            if ((flags & 50L) != 0) {
                final androidx.lifecycle.MutableLiveData<String> state = (model != null) ? model.ipAddress : null;
                this.updateLiveDataRegistration(1, state);
                if (state != null) {
                    subtitleValue = state.getValue();
                } else {
                    subtitleValue = null;
                }
            }
            if ((flags & 52L) != 0) {
                final androidx.lifecycle.MutableLiveData<Boolean> state = (model != null) ? model.isFirst : null;
                this.updateLiveDataRegistration(2, state);
                // safeUnbox turns a missing model, a missing LiveData or a null value into false,
                // which hides the divider.
                final boolean visibleValue = safeUnbox((state != null) ? state.getValue() : null);
                if ((flags & 52L) != 0) {
                    flags |= (visibleValue ? 128L : 64L);
                }
                // Example: isFirst true gives 0 (View.VISIBLE). false or null gives 8 (View.GONE),
                // so the divider takes no space.
                if (!visibleValue) {
                    visibility = 8;
                } else {
                    visibility = 0;
                }
            }
            if ((flags & 56L) != 0) {
                final androidx.lifecycle.MutableLiveData<Integer> state = (model != null) ? model.icon : null;
                this.updateLiveDataRegistration(3, state);
                if (state != null) {
                    imageId = (Integer) state.getValue();
                } else {
                    imageId = null;
                }
            }
        }

        if ((flags & 56L) != 0) {
            // iconView receives only the icon resource integer, with no string arguments.
            ViewBindings.loadImageWithFallback(this.iconView, imageId, null, null);
        }
        if ((flags & 49L) != 0) {
            // TextViewBindingAdapter leaves the text alone when it already matches.
            TextViewBindingAdapter.setText(this.titleView, nameValue);
        }
        if ((flags & 50L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);
        }
        if ((flags & 52L) != 0) {
            // The visibility is applied only when isFirst, the model or a full rebind is dirty
            // (mask 52).
            this.divider.setVisibility(visibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Sets bit 1 for slot 0, bound to name.
     */
    public final boolean onChangeName(final int value) {
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 1L; }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 2 for slot 1, bound to ipAddress.
     */
    public final boolean onChangeSubtitle(final int value) {
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 2L; }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 4 for slot 2, bound to isFirst.
     */
    public final boolean onChangeVisible(final int value) {
        // Bit 4 reruns only the divider visibility (mask 52).
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 4L; }
            return true;
        }
        return false;
    }

    /**
     * Bit 16 is in masks 49, 50, 52 and 56, so all four LiveData are re-registered against the new
     * model. A null model gives null texts, a null icon and a hidden divider.
     */
    public void setModel(DeviceViewModel model) {
        this.infoModel = model;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        // Property id 27 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 27 is accepted; every other id returns false.
        boolean variableSet = true;
        if (27 == variableId) {
            setModel((DeviceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Inflates the recycler_item_device layout.
     */
    public static InfoRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_device, root, attachToRoot, null);
    }
}
