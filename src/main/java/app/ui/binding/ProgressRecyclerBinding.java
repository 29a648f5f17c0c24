/*
 * Controls whether the progress bar, title text and RecyclerView of the all-media fragment are
 * hidden, using an AllMediaViewModel's Boolean LiveData: canLoad in slot 0, loading in slot 1 and
 * empty in slot 2. Any change only sets bits in dirtyFlags. executeBindings recomputes just the
 * hide flags whose inputs are marked, and safeUnbox turns null values into false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import solmenia.app.tvremote.R;

public final class ProgressRecyclerBinding extends ViewDataBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int NO_INCLUDE_INDEX = 0;

    // Dirty flags for change tracking
    public long dirtyFlags = -1L;
    public viewmodel.AllMediaViewModel mViewModel;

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
    public ProgressRecyclerBinding(View root) {
        // Three observable field slots, numbered 0 to 2, as used in onFieldChange.
        super(null, root, 3);

        // Slot order: 0 is the root ConstraintLayout, 1 the RecyclerView, 2 the title TextView and
        // 3 the ProgressBar. The casts rely on this order.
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
        // 0x10 is in every mask of executeBindings, so the first pass sets all three views.
        invalidateAll();
    }

    public static ProgressRecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_all_media, root, attachToRoot, null);
    }

    /**
     * Persistent bits: 0x1 canLoad, 0x2 loading, 0x4 empty, 0x8 model, 0x10 invalidateAll. The
     * pass adds 0x20, 0x40, 0x80 and 0x100 to its local copy only, to mark the canLoad branch.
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
        viewmodel.AllMediaViewModel vm = mViewModel;

        if ((dirty & 0x1fL) != 0) {
            // Title and list depend on canLoad and empty, so canLoad is read for their bits (0x1,
            // 0x4), a new model or full invalidation.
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
                // Both 0x40 and 0x80 end up set exactly when canLoad is true, and that case gates
                // the empty read below.
                dirty |= isNotLoading ? 0x100L : 0x80L;
            } else {
                isLoading = false;
                isNotLoading = false;
            }
            // The progress bar depends only on loading, so only bits 0x2, 0x8 and 0x10 re-read it.
            if ((dirty & 0x1aL) != 0) {
                MutableLiveData<Boolean> readyLive = (vm != null) ? vm.loading : null;
                updateLiveDataRegistration(1, readyLive);
                // Inverts loading: true becomes false, and false or null becomes true.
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
        // If canLoad is false, empty is skipped, so its current registration stays in place and
        // isEmpty defaults to false.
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
            // Example: canLoad false hides the list and shows the title. canLoad true and empty
            // false shows the list and hides the title. canLoad true and empty true hides the list
            // and shows the title.
            hideList = isNotLoading ? true : isEmpty;
            hideTitle = isLoading ? isEmptyInverse : false;
        } else {
            hideTitle = false;
            hideList = false;
        }

        // Update view ONLY when value changed
        if ((dirty & 0x1aL) != 0) {
            // The progress bar's hidden flag is the inverse of loading.
            app.util.ViewBindings.setHidden(progressBar, isReadyInverse);
        }
        if ((dirty & 0x1dL) != 0) {
            app.util.ViewBindings.setHidden(titleText, hideTitle);
            // The list is updated alongside the title, since both use the same two inputs.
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
                // The inline handler for slot 2 accepts only index 0, sets bit 0x4 and returns
                // true so a rebind follows.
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

    public viewmodel.AllMediaViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(viewmodel.AllMediaViewModel viewModel) {
        // Setting bit 0x8 makes the next pass re-read all three LiveData from the new model.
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
        // Only variable id 27 is handled. Any other id returns false.
        if (27 == variableId) {
            setViewModel((viewmodel.AllMediaViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
