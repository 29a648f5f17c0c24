package app.ui.binding;

import android.view.View;

/**
 * Binds imageUrlLive of viewModel into iconView. Bit 1 marks an imageUrlLive change and 4 is the
 * full refresh set by X.
 */
public final class ImageTitleBinding extends W.i_2 {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int NO_INCLUDE_INDEX = 0;

    // Dirty flags for change tracking
    public long dirtyFlags = -1L;
    public viewmodel.CardViewModel viewModel;

    // View references
    public final android.widget.FrameLayout container;
    public final android.widget.ImageView iconView;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    /**
     * constructor.
     * @param root root view from inflation
     */
    public ImageTitleBinding(View root) {
        // One local field, id 0, which is the imageUrlLive passed to h0 in R.
        super(null, root, 1);

        Object[] views = Z(root, 2, null, null);

        container = (android.widget.FrameLayout) views[0];
        container.setTag(null);

        // IconView - just set tag
        iconView = (android.widget.ImageView) views[1];
        iconView.setTag(null);

        g0(root);
        // X runs last, after both view fields are assigned, and replaces the -1 start value with
        // 4.
        X();
    }

    @Override
    public final void R() {
        long dirty = 0;
        String imageUrl = null;

        // Flags are read and cleared under the lock and the view is updated outside it, so a
        // change flagged during R stays set for the next pass.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        // Cache viewModel reference
        viewmodel.CardViewModel vm = viewModel;

        // Mask 0x7 is bits 1, 2 and 4. Both 4 after X and 1 after an imageUrlLive change pass it.
        if ((dirty & 0x7L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> imageUrlLive = (vm != null) ? vm.imageUrlLive : null;
            h0(0, imageUrlLive);
            if (imageUrlLive != null) {
                imageUrl = imageUrlLive.getValue();
            }
        }

        // Update view ONLY when value changed
        if ((dirty & 0x7L) != 0) {
            app.util.ViewBindings.loadImageWithFallback(iconView, null, imageUrl, null);
        }
    }

    @Override
    public final boolean V() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void X() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        c0();
    }

    @Override
    public final boolean a0(int localFieldId, int index, Object obj) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImageUrl((androidx.lifecycle.LiveData<java.lang.String>) obj, index);
        }

        return false;
    }

    /**
     * Only index 0 sets bit 1 and returns true. Any other index leaves the flags untouched.
     */
    private boolean onChangeViewModelImageUrl(androidx.lifecycle.LiveData<java.lang.String> ignored, int index) {
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
}
