/*
 * Binds a slide item, where one ImageView inside a FrameLayout shows the URL held in the
 * CardViewModel's imageUrlLive. Setting the model or a LiveData change sets a dirty bit and
 * schedules a rebind. executeBindings then re-registers the observer and passes the current URL to
 * ViewBindings.loadImageWithFallback.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import solmenia.app.tvremote.R;

public final class ImageTitleBinding extends ViewDataBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int NO_INCLUDE_INDEX = 0;

    // Dirty flags for change tracking
    public long dirtyFlags = -1L;
    public viewmodel.CardViewModel mViewModel;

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
        // One local observable field, slot 0, used for imageUrlLive.
        super(null, root, 1);

        // Two slots: 0 is the FrameLayout root and 1 is the ImageView. No id table is needed.
        Object[] views = mapBindings(null, root, 2, null, null);

        container = (android.widget.FrameLayout) views[0];
        container.setTag(null);

        // IconView - just set tag
        iconView = (android.widget.ImageView) views[1];
        iconView.setTag(null);

        setRootTag(root);
        // Replaces the initial -1 with 0x4, so the first pass loads the image.
        invalidateAll();
    }

    /**
     * Bits: 0x1 imageUrlLive changed, 0x2 new view model, 0x4 full invalidation. All three lead to
     * the same work, so the 0x7 mask matches any pending bit.
     */
    @Override
    public final void executeBindings() {
        long dirty = 0;
        String imageUrl = null;

        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        // Cache viewModel reference
        viewmodel.CardViewModel vm = mViewModel;

        if ((dirty & 0x7L) != 0) {
            // A null model registers null, which removes the old observer. imageUrl stays null and
            // the loader receives null.
            androidx.lifecycle.MutableLiveData<java.lang.String> imageUrlLive = (vm != null) ? vm.imageUrlLive : null;
            updateLiveDataRegistration(0, imageUrlLive);
            if (imageUrlLive != null) {
                imageUrl = imageUrlLive.getValue();
            }
        }

        // Update view ONLY when value changed
        if ((dirty & 0x7L) != 0) {
            // Only the URL argument varies, and the other two arguments are always null here.
            app.util.ViewBindings.loadImageWithFallback(iconView, null, imageUrl, null);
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
            dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Only slot 0 exists. Any other id returns false and no rebind follows.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int index) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImageUrl((androidx.lifecycle.LiveData<java.lang.String>) obj, index);
        }

        return false;
    }

    private boolean onChangeViewModelImageUrl(androidx.lifecycle.LiveData<java.lang.String> ignored, int index) {
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public viewmodel.CardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Bit 0x2 makes the next pass re-read imageUrlLive from the new model.
     */
    public void setViewModel(viewmodel.CardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 27 is accepted. Other ids return false and the model stays unchanged.
        if (27 == variableId) {
            setViewModel((viewmodel.CardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public static ImageTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates the fixed slide layout with no binding component.
        return inflateInternal(inflater, R.layout.recycler_item_slide, root, attachToRoot, null);
    }
}
