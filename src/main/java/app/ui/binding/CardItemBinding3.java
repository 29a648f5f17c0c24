/*
 * Binds an album card: a click listener and an AlbumViewModel are stored in the inherited fields,
 * and three LiveData fields of the model (title, artist, albumArt) feed two text views and an
 * image view. Setters and LiveData callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of the bits, clears them under the lock and refreshes
 * only the views whose bits were set. The constructor ends with invalidateAll, so the first pass
 * binds every view.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.media.library.AlbumViewModel;

public final class CardItemBinding3 extends ClickableItemBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Puts the id-mapped view into slot 4, which is outside the four tagged slots 0 to 3 that
        // the constructor binds.
        sViewsWithIds.put(2131230949, 4);
    }

    // Dirty flags for change tracking
    public long dirtyFlags = -1L;

    // View references
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    /**
     * constructor.
     * @param root root view from inflation
     */
    public CardItemBinding3(View root) {
        // The 3 is the count of local observable fields. It matches the LiveData slots 0 to 2 used
        // by updateLiveDataRegistration and onFieldChange.
        super(null, root, 3);

        // Five slots: indices 0 to 3 are the bound views and 4 is the CardView mapped in sViewsWithIds.
        Object[] views = mapBindings(null, root, 5, null, sViewsWithIds);

        androidx.cardview.widget.CardView container = (androidx.cardview.widget.CardView) views[4];

        // Root layout - key container with data bindings
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) views[0];
        // Clears the tag that view mapping used to find this view, so the tag no longer carries
        // binding data.
        rootLayout.setTag(null);

        imageView = (android.widget.ImageView) views[1];
        imageView.setTag(null);

        // Title view
        titleView = (android.widget.TextView) views[2];
        titleView.setTag(null);

        // SubtitleView - just set tag
        subtitleView = (android.widget.TextView) views[3];
        subtitleView.setTag(null);

        // Links the root view to this binding so the data binding runtime can find the binding
        // from the view.
        setRootTag(root);
        // Replaces the initial -1 with 0x20, a bit that every mask in executeBindings includes,
        // and schedules the first pass.
        invalidateAll();
    }

    /**
     * Bit layout: 0x1 title changed, 0x2 artist changed, 0x4 albumArt changed, 0x8 new click
     * handler, 0x10 new view model, 0x20 full invalidation.
     */
    @Override
    public final void executeBindings() {
        long dirty = 0;
        View.OnClickListener handler = null;
        AlbumViewModel model = null;
        String subtitleText = null;
        String titleText = null;
        android.net.Uri imageUri = null;

        // Copying and clearing under one lock means a change that arrives during the pass sets
        // fresh bits and schedules another pass, so it is not lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        handler = mClickHandler;
        model = mViewModel;

        // 0x37 is every bit except the handler's 0x8, so a handler change alone re-reads no
        // LiveData.
        if ((dirty & 0x37L) != 0) {
            if ((dirty & 0x31L) != 0) {
                // With a null model, null is registered for slot 0, which drops the old observer.
                // titleText then stays null and the title text is cleared.
                androidx.lifecycle.MutableLiveData<java.lang.String> titleLive = (model != null) ? model.title : null;
                updateLiveDataRegistration(0, titleLive);
                if (titleLive != null) {
                    titleText = titleLive.getValue();
                }
            }
            if ((dirty & 0x32L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> subtitleLive = (model != null) ? model.artist : null;
                updateLiveDataRegistration(1, subtitleLive);
                if (subtitleLive != null) {
                    subtitleText = subtitleLive.getValue();
                }
            }
            if ((dirty & 0x34L) != 0) {
                androidx.lifecycle.MutableLiveData<android.net.Uri> imageUriLive = (model != null) ? model.albumArt : null;
                updateLiveDataRegistration(2, imageUriLive);
                if (imageUriLive != null) {
                    imageUri = imageUriLive.getValue();
                }
            }
        }

        if ((dirty & 0x28L) != 0) {
            // 0x28 is the handler bit 0x8 or full invalidation 0x20. A new model alone (0x10)
            // leaves the listener as it is.
            rootLayout.setOnClickListener(handler);
        }
        if ((dirty & 0x34L) != 0) {
            // Example: dirty 0x4, from an albumArt change only, matches 0x34 but neither 0x31 nor
            // 0x32. Only the image reloads.
            app.util.ViewBindings.loadImage(imageView, imageUri);
        }

        if ((dirty & 0x31L) != 0) {
            TextViewBindingAdapter.setText(titleView, titleText);
        }
        if ((dirty & 0x32L) != 0) {
            TextViewBindingAdapter.setText(subtitleView, subtitleText);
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
            dirtyFlags = 32;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration. Returning true makes the
     * runtime schedule a rebind, and unknown slots return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int index) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) obj, index);
            case 1:
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) obj, index);
            case 2:
                return onChangeViewModelImageUri((androidx.lifecycle.LiveData<android.net.Uri>) obj, index);
        }

        return false;
    }

    /**
     * Only change index 0 is accepted. Any other index returns false and leaves the flags as they
     * are.
     */
    public final boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ignored, int index) {
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ignored, int index) {
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelImageUri(androidx.lifecycle.LiveData<android.net.Uri> ignored, int index) {
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        // Bit 0x8 later refreshes only the root listener. Property id 1 is announced before the
        // rebind is requested.
        this.mClickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(AlbumViewModel viewModel) {
        // Bit 0x10 makes the next pass re-read all three LiveData and re-register them against the
        // new model, including null.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else if (27 == variableId) {
            setViewModel((AlbumViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
