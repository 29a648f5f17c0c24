/*
 * Sets the visibility of a progress bar, a title text and a RecyclerView from three Boolean
 * LiveData on a GalleryViewModel: canLoad (slot 0), loading (slot 1) and empty (slot 2). Setters
 * and LiveData callbacks only set dirty bits. executeBindings reads just the LiveData whose bits
 * are set and derives the hide flags from them. Null values unbox to false through safeUnbox.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import solmenia.app.tvremote.R;

public final class ProgressListBinding extends ViewDataBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int NO_INCLUDE_INDEX = 0;

    // Dirty flags for change tracking
    public long dirtyFlags = -1L;
    public viewmodel.GalleryViewModel mViewModel;

    // View references
    public final android.widget.TextView titleText;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView listView;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    /**
     * constructor.
     * @param root root view from inflation
     */
    public ProgressListBinding(View root) {
        // Three local observable fields, matching slots 0 to 2.
        super(null, root, 3);

        // Four slots: 0 is the ConstraintLayout root, 1 the RecyclerView, 2 the TextView and 3 the
        // ProgressBar. Each cast needs the layout to keep that order.
        Object[] views = mapBindings(null, root, 4, null, null);

        androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) views[0];
        container.setTag(null);

        // TitleText - just set tag
        titleText = (android.widget.TextView) views[2];
        titleText.setTag(null);

        progressBar = (android.widget.ProgressBar) views[3];
        progressBar.setTag(null);

        listView = (androidx.recyclerview.widget.RecyclerView) views[1];
        listView.setTag(null);

        setRootTag(root);
        // Sets the flags to 0x10, which every mask in executeBindings includes, so the first pass
        // computes all three views.
        invalidateAll();
    }

    public static ProgressListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_all_album, root, attachToRoot, null);
    }

    /**
     * Stored bits: 0x1 canLoad, 0x2 loading, 0x4 empty, 0x8 view model, 0x10 full invalidation.
     * Bits 0x20 to 0x100 exist only in the local copy and record which branch canLoad took.
     */
    @Override
    public final void executeBindings() {
        long dirty = 0;
        boolean isLoading;
        boolean isNotLoading;
        boolean isReadyInverse;

        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        // Cache viewModel reference
        viewmodel.GalleryViewModel vm = mViewModel;

        if ((dirty & 0x1fL) != 0) {
            // 0x1d covers canLoad, empty, the model and full invalidation, which are the inputs of
            // the title and list flags.
            if ((dirty & 0x1dL) != 0) {
                MutableLiveData<Boolean> loadingLive = (vm != null) ? vm.canLoad : null;
                updateLiveDataRegistration(0, loadingLive);
                isLoading = safeUnbox(loadingLive != null ? loadingLive.getValue() : null);
                // Record the branch taken; the empty state is only read while loading
                if (isLoading) {
                    dirty |= 0x40L;
                } else {
                    dirty |= 0x20L;
                }
                isNotLoading = !isLoading;
                // 0x80 marks the same case as 0x40, because both mean canLoad is true. So the 0xc0
                // test below reads empty only then.
                dirty |= isNotLoading ? 0x100L : 0x80L;
            } else {
                isLoading = false;
                isNotLoading = false;
            }
            // 0x1a covers loading, the model and full invalidation, which are the only inputs of
            // the progress bar.
            if ((dirty & 0x1aL) != 0) {
                MutableLiveData<Boolean> readyLive = (vm != null) ? vm.loading : null;
                updateLiveDataRegistration(1, readyLive);
                // loading true gives false here; loading false or null gives true.
                isReadyInverse = !safeUnbox(readyLive != null ? readyLive.getValue() : null);
            } else {
                isReadyInverse = false;
            }
        } else {
            isLoading = false;
            isNotLoading = false;
            isReadyInverse = false;
        }

        boolean isEmpty;
        boolean isEmptyInverse;
        // When canLoad is false, neither 0x40 nor 0x80 is set. empty is then neither read nor
        // re-registered, and isEmpty stays false.
        if ((dirty & 0xc0L) != 0) {
            MutableLiveData<Boolean> emptyLive = (vm != null) ? vm.empty : null;
            updateLiveDataRegistration(2, emptyLive);
            isEmpty = safeUnbox(emptyLive != null ? emptyLive.getValue() : null);
            if ((dirty & 0x40L) != 0) {
                isEmptyInverse = !isEmpty;
            } else {
                isEmptyInverse = false;
            }
        } else {
            isEmpty = false;
            isEmptyInverse = false;
        }

        boolean hideList;
        boolean hideTitle;
        if ((dirty & 0x1dL) != 0) {
            // Example: canLoad false gives hideList true and hideTitle false. canLoad true with
            // empty false gives hideList false and hideTitle true. canLoad true with empty true
            // gives hideList true and hideTitle false.
            hideList = isNotLoading ? true : isEmpty;
            hideTitle = isLoading ? isEmptyInverse : false;
        } else {
            hideTitle = false;
            hideList = false;
        }

        // Update view ONLY when value changed
        if ((dirty & 0x1aL) != 0) {
            // setHidden receives the inverse of loading.
            app.util.ViewBindings.setHidden(progressBar, isReadyInverse);
        }
        if ((dirty & 0x1dL) != 0) {
            // The title and list always update together because both come from the same canLoad
            // and empty values.
            app.util.ViewBindings.setHidden(titleText, hideTitle);
            app.util.ViewBindings.setHidden(listView, hideList);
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
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int index) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) obj, index);
            case 1:
                return onChangeViewModelError((androidx.lifecycle.LiveData<java.lang.Boolean>) obj, index);
            case 2:
                // Slot 2's handler is written inline but follows the same rule: only index 0 sets
                // bit 0x4 and requests a rebind.
                if (index == 0) {
                    synchronized (this) {
                        dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
        }

        return false;
    }

    public final boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ignored, int index) {
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelError(androidx.lifecycle.LiveData<java.lang.Boolean> ignored, int index) {
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public viewmodel.GalleryViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(viewmodel.GalleryViewModel viewModel) {
        // Bit 0x8 matches both masks, so the next pass re-reads and re-registers all three
        // LiveData of the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 27 is accepted. A non-GalleryViewModel object throws ClassCastException.
        if (27 == variableId) {
            setViewModel((viewmodel.GalleryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
