/*
 * Binds an AppViewModel to a card row made of a root layout, an image, an action image button and
 * a title. Seven LiveData values of the model each own one observation slot and one dirty bit. The
 * two click listeners and the model own three more bits, and one extra bit forces a full rebind.
 * Setters and change callbacks only set bits and request a rebind. executeBindings later takes and
 * clears the bits, re-registers the slots they select and updates only the matching views.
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

/** Card item binding (from layout 2131427513). */
public final class CardItemBinding extends ViewDataBinding {
    /**
     * Bits 1, 2, 4, 8, 16, 32 and 64 mark observation slots 0 to 6. Bit 128 marks the action
     * listener, 256 the root listener, 512 the view model and 1024 a full rebind. Every read and
     * write of this field happens under the binding's own lock.
     */
    public long dirtyFlags;
    public View.OnClickListener actionClickListener;
    public View.OnClickListener rootClickListener;
    public AppViewModel mViewModel;
    public final android.widget.ImageButton actionButton;
    public final android.widget.ImageView imageView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final TextView titleView;

    public static CardItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToRoot) {
        return (CardItemBinding) inflateInternal(inflater, 2131427513, parent, attachToRoot, null);
    }

    public CardItemBinding(final View root) {
        // mapBindings collects the four tagged views into the array that the private constructor
        // indexes from 0 to 3.
        this(root, mapBindings(null, root, 4, null, null));
    }

    private CardItemBinding(final View root, final Object[] bindings) {
        // Seven observation slots, numbered 0 to 6, one for each LiveData that executeBindings
        // registers.
        super(null, root, 7);
        this.actionButton = (android.widget.ImageButton) bindings[3];
        this.imageView = (android.widget.ImageView) bindings[1];
        // This all-ones value does not survive construction: invalidateAll at the end of the
        // constructor replaces it with the full-rebind bit alone.
        this.dirtyFlags = -1;
        // Each mapped view's tag is cleared once the view has been located.
        this.actionButton.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.setRootTag(root);
        // Sets the full-rebind bit so the first pass applies listeners and every view value, even
        // before a model is set.
        this.invalidateAll();
    }

    /**
     * Resets the flags to bit 1024 alone. Every mask tested in executeBindings contains 1024, so
     * the next pass redoes each listener and each view.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) { this.dirtyFlags = 1024; }
        this.requestRebind();
    }

    /**
     * Slot n sets dirty bit 2 to the power n, through the helper named for it or inline for slot
     * 6. Which LiveData a slot watches is fixed by updateLiveDataRegistration in executeBindings.
     * For example, slot 2 (bit 4) is descriptionState and slot 5 (bit 32) is iconState. A true
     * result makes the library schedule a rebind, and unknown slots return false.
     */
    @Override
    public final boolean onFieldChange(final int field, final Object object, final int index) {
        switch (field) {
            case 0: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeEnabled(index);
            }
            case 1: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeCount(index);
            }
            case 2: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeTitle(index);
            }
            case 3: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeLevel(index);
            }
            case 4: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeBadge(index);
            }
            case 5: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                return onChangeSubtitle(index);
            }
            case 6: {
                final androidx.lifecycle.LiveData<?> live = (androidx.lifecycle.LiveData<?>) object;
                // Slot 6 is titleState, and bit 64 reruns only the title text block (mask 1600).
                if (index == 0) { synchronized (this) { this.dirtyFlags |= 64L; } return true; }
                return false;
            }
            default: { return false; }
        }
    }

    /**
     * Stores the listener, marks bit 128 and schedules a rebind. The listener reaches actionButton
     * only inside executeBindings, through mask 1152.
     */
    public final void setActionClickListener(final View.OnClickListener click) {
        this.actionClickListener = click;
        synchronized (this) { this.dirtyFlags |= 128L; }
        // Property id 10 is the same id that setVariable routes to this setter.
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }

    /**
     * Follows the same pattern with bit 256; the listener is applied to rootLayout through mask
     * 1280.
     */
    public final void setRootClickListener(final View.OnClickListener click) {
        this.rootClickListener = click;
        synchronized (this) { this.dirtyFlags |= 256L; }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    public AppViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Bit 512 appears in every model mask (1537, 1538, 1580, 1552, 1600) but in neither listener
     * mask. The next pass therefore re-reads and re-registers all seven LiveData from the new
     * model and leaves the listeners as they are. A null model unregisters every slot and binds
     * null, false or 0.
     */
    public final void setViewModel(final AppViewModel model) {
        this.mViewModel = model;
        synchronized (this) { this.dirtyFlags |= 512L; }
        this.notifyPropertyChanged(27);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // The bits are taken and zeroed under the lock before any value is read. A change that
        // lands during the pass sets fresh bits for another pass rather than being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final View.OnClickListener clickAction = this.actionClickListener;
        final View.OnClickListener clickRoot = this.rootClickListener;
        final AppViewModel model = this.mViewModel;
        // The action listener is reapplied when bit 128 or the full-rebind bit 1024 is set; the
        // root listener uses 256 or 1024.
        final long actionFlag = flags & 1152L;
        final long rootFlag = flags & 1280L;

        boolean actionVisible = false;
        int placeholder = 0;
        String iconValue = null;
        String descValue = null;
        Integer badgeIcon = null;
        String titleValue = null;
        Integer iconDrawable = null;

        // 1663 is every slot bit plus the model and full-rebind bits. A change to a listener alone
        // (128 or 256) skips all LiveData work.
        if ((flags & 1663L) != 0) {
            // Each block re-registers its slot before reading, so the binding keeps watching
            // whichever LiveData the current model holds.
            if ((flags & 1537L) != 0) {
                final androidx.lifecycle.MutableLiveData<Boolean> state = (model != null) ? model.favoriteState : null;
                this.updateLiveDataRegistration(0, state);
                // safeUnbox turns a missing model, a missing LiveData or a null value into false.
                actionVisible = safeUnbox((state != null) ? state.getValue() : null);
            }
            if ((flags & 1538L) != 0) {
                final androidx.lifecycle.MutableLiveData<Integer> state = (model != null) ? model.placeholderState : null;
                this.updateLiveDataRegistration(1, state);
                // In the same way, a missing placeholder value becomes 0.
                placeholder = safeUnbox((state != null) ? (Integer) state.getValue() : null);
            }
            // descriptionState, extraState and iconState share one block because all three feed
            // the single image load on imageView. A change to any of them (bit 4, 8 or 32)
            // re-reads all three, so the load gets current values.
            if ((flags & 1580L) != 0) {
                final androidx.lifecycle.MutableLiveData<String> iconState = (model != null) ? model.iconState : null;
                final androidx.lifecycle.MutableLiveData<String> descState = (model != null) ? model.descriptionState : null;
                final androidx.lifecycle.MutableLiveData<Integer> iconResState = (model != null) ? model.extraState : null;
                this.updateLiveDataRegistration(2, descState);
                this.updateLiveDataRegistration(3, iconResState);
                this.updateLiveDataRegistration(5, iconState);
                if (descState != null) {
                    descValue = descState.getValue();
                } else {
                    descValue = null;
                }
                if (iconResState != null) {
                    iconDrawable = (Integer) iconResState.getValue();
                } else {
                    iconDrawable = null;
                }
                if (iconState != null) {
                    iconValue = iconState.getValue();
                } else {
                    iconValue = null;
                }
            }
            // Example: if only favoriteIconState posts, flags is 16. 16 & 1663 is non-zero and 16
            // & 1552 is 16, while every other mask gives 0. So only badgeIcon is read, and only
            // actionButton's image is reloaded.
            if ((flags & 1552L) != 0) {
                final androidx.lifecycle.MutableLiveData<Integer> badgeState = (model != null) ? model.favoriteIconState : null;
                this.updateLiveDataRegistration(4, badgeState);
                if (badgeState != null) {
                    badgeIcon = (Integer) badgeState.getValue();
                } else {
                    badgeIcon = null;
                }
            }
            if ((flags & 1600L) != 0) {
                final androidx.lifecycle.MutableLiveData<String> titleState = (model != null) ? model.titleState : null;
                this.updateLiveDataRegistration(6, titleState);
                if (titleState != null) {
                    titleValue = titleState.getValue();
                } else {
                    titleValue = null;
                }
            }
        }

        if (actionFlag != 0) {
            this.actionButton.setOnClickListener(clickAction);
        }
        if ((flags & 1552L) != 0) {
            // actionButton receives only the favoriteIconState integer, with no string arguments.
            ViewBindings.loadImageWithFallback(this.actionButton, badgeIcon, null, null);
        }
        if ((flags & 1580L) != 0) {
            ViewBindings.loadImageWithFallback(this.imageView, iconDrawable, iconValue, descValue);
        }
        if ((flags & 1538L) != 0) {
            // The rounded background is rebuilt when placeholderState, the model or a full rebind
            // is dirty (mask 1538).
            ViewBindings.setRoundedBackground(this.imageView, placeholder, 8.0f, 0, 0.0f);
        }
        if (rootFlag != 0) {
            this.rootLayout.setOnClickListener(clickRoot);
        }
        if ((flags & 1600L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleValue);
        }
        if ((flags & 1537L) != 0) {
            // The favoriteState value, held in actionVisible, is passed to setHidden for titleView
            // rather than for the action button.
            ViewBindings.setHidden(this.titleView, actionVisible);
        }
    }

    /**
     * Returns true while any bit waits for executeBindings, including the full-rebind bit set
     * during construction.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Sets bit 1 for slot 0, bound to favoriteState.
     */
    public final boolean onChangeEnabled(final int value) {
        // Only index 0 marks the slot; any other index returns false and schedules nothing.
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 1L; }
            return true;
        }
        return false;
    }

    public final boolean onChangeCount(final int value) {
        // Slot 1, placeholderState: bit 2 reruns only the rounded background on imageView.
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 2L; }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitle(final int value) {
        // Slot 2 is registered to descriptionState, so bit 4 reruns the imageView load (mask
        // 1580).
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 4L; }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 8 for slot 3, bound to extraState.
     */
    public final boolean onChangeLevel(final int value) {
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 8L; }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 16 for slot 4, bound to favoriteIconState.
     */
    public final boolean onChangeBadge(final int value) {
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 16L; }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitle(final int value) {
        // Slot 5 is registered to iconState, so bit 32 also reruns the imageView load.
        if (value == 0) {
            synchronized (this) { this.dirtyFlags |= 32L; }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes ids 10, 1 and 27 to the two listeners and the model. Any other id returns false
        // to show it was not consumed. A value of the wrong type fails at the cast.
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
}
