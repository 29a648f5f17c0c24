/*
 * Binds an artist card, where a ConstraintLayout receives a click listener and a TextView shows
 * the ArtistViewModel's name LiveData. Setters and the LiveData callback OR bits into dirtyFlags
 * and schedule a rebind. executeBindings takes the bits and clears them under the lock, then
 * updates only the views whose inputs changed.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.media.library.ArtistViewModel;

public final class TextCardBinding extends ClickableCardBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Puts the id-mapped view into slot 2, beyond the two tagged slots.
        sViewsWithIds.put(2131230949, 2);
    }

    // Dirty flags for change tracking
    public long dirtyFlags = -1L;

    // View references
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView titleView;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    /**
     * constructor.
     * @param root root view from inflation
     */
    public TextCardBinding(View root) {
        // One observable field, slot 0, used for the name LiveData.
        super(null, root, 1);

        // Three slots: 0 and 1 are the bound views, and 2 is the CardView mapped in sViewsWithIds.
        Object[] views = mapBindings(null, root, 3, null, sViewsWithIds);

        androidx.cardview.widget.CardView container = (androidx.cardview.widget.CardView) views[2];

        // Root layout - key container with data bindings
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) views[0];
        rootLayout.setTag(null);

        // Title view
        titleView = (android.widget.TextView) views[1];
        titleView.setTag(null);

        setRootTag(root);
        // Replaces the initial -1 with 0x8, which both masks include, so the first pass sets the
        // listener and the text.
        invalidateAll();
    }

    /**
     * Bits: 0x1 name changed, 0x2 new click handler, 0x4 new view model, 0x8 full invalidation.
     */
    @Override
    public final void executeBindings() {
        long dirty = 0;
        View.OnClickListener handler = null;
        ArtistViewModel model = null;
        String titleText = null;

        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        handler = mClickHandler;
        model = mViewModel;

        // 0xd covers name, model and full invalidation. Example: dirty 0x2, from a handler change
        // alone, skips this block and only resets the listener.
        if ((dirty & 0xdL) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> nameLive = (model != null) ? model.name : null;
            updateLiveDataRegistration(0, nameLive);
            // A null model or null LiveData leaves titleText null, so the text is set to null.
            if (nameLive != null) {
                titleText = nameLive.getValue();
            }
        }

        if ((dirty & 0xaL) != 0) {
            // 0xa covers the handler bit 0x2 and full invalidation 0x8. A new model alone leaves
            // the listener as it is.
            rootLayout.setOnClickListener(handler);
        }
        if ((dirty & 0xdL) != 0) {
            TextViewBindingAdapter.setText(titleView, titleText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int index) {
        // Only slot 0 is observed, and any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName((androidx.lifecycle.LiveData<java.lang.String>) obj, index);
        }

        return false;
    }

    private boolean onChangeViewModelName(androidx.lifecycle.LiveData<java.lang.String> ignored, int index) {
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        // Bit 0x2 refreshes only the root listener on the next pass. Property id 1 is announced
        // first.
        this.mClickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ArtistViewModel viewModel) {
        // Bit 0x4 makes the next pass re-read name from the new model and re-register its
        // observer.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 sets the click handler and id 27 the view model. Other ids return false, and wrong
        // object types throw ClassCastException.
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else if (27 == variableId) {
            setViewModel((ArtistViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
