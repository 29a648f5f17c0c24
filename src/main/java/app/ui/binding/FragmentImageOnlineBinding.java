/*
 * Keeps a dirty-flag bitmask. onFieldChange sets a bit when a watched LiveData changes, and
 * setViewModel sets the view-model bit. executeBindings then takes and clears the mask,
 * re-registers both LiveData, and updates only the views whose inputs changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.imageonline.ImageOnlineViewModel;
import app.util.ViewBindings;
import solmenia.app.tvremote.R;

/**
 * Binds fragment_image_online: the result grid, a progress bar shown while publicLoading is true and an
 * empty text shown while publicEmpty is true. Bits: 0x1 publicLoading, 0x2 publicEmpty, 0x4 viewModel,
 * 0x8 full rebind.
 */
public final class FragmentImageOnlineBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public long dirtyFlags = -1L;
    public ImageOnlineViewModel mViewModel;
    public final ProgressBar progressBar;
    public final TextView emptyText;
    public final RecyclerView recyclerView;

    public FragmentImageOnlineBinding(View root) {
        // mapBindings fills 4 slots: the root in slot 0, the two tagged views in 1 and 2, and
        // recycler_view in 3 by its id.
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private FragmentImageOnlineBinding(View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots: 0 for publicLoading and 1 for
        // publicEmpty.
        super(null, root, 2);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.emptyText = (TextView) bindings[2];
        this.emptyText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the views get their first values even
        // if no view model is ever set.
        invalidateAll();
    }

    public static FragmentImageOnlineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_image_online, root, attachToRoot, null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive with fieldId 0. Local ids above 1 belong to no slot here, and
        // false reports that nothing changed.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    public ImageOnlineViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(ImageOnlineViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // 27 is the variable id that setVariable also routes here.
        notifyPropertyChanged(27);
        // The rebind runs later, so several changes made before it collapse into one
        // executeBindings.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (27 == variableId) {
            setViewModel((ImageOnlineViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The mask is copied and cleared under the lock, so a change arriving during binding
            // sets fresh bits for another pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ImageOnlineViewModel viewModel = mViewModel;
        boolean loading = false;
        boolean empty = false;
        // 0xd is 0x1, 0x4 and 0x8. For example, a change to publicEmpty alone (0x2) skips this
        // block and leaves the progress bar untouched.
        if ((flags & 0xdL) != 0) {
            MutableLiveData<Boolean> live = viewModel != null ? viewModel.getPublicLoading() : null;
            // Re-registering slot 0 moves the observer to the current view model's LiveData, or
            // drops it when there is no view model.
            updateLiveDataRegistration(0, live);
            // safeUnbox turns null into false, so with no view model or no value, loading counts
            // as false.
            loading = safeUnbox(live != null ? live.getValue() : null);
        }
        // 0xe is 0x2, 0x4 and 0x8, the same rule applied to publicEmpty.
        if ((flags & 0xeL) != 0) {
            MutableLiveData<Boolean> live = viewModel != null ? viewModel.getPublicEmpty() : null;
            updateLiveDataRegistration(1, live);
            empty = safeUnbox(live != null ? live.getValue() : null);
        }
        if ((flags & 0xdL) != 0) {
            ViewBindings.setHidden(this.progressBar, !loading);
        }
        if ((flags & 0xeL) != 0) {
            ViewBindings.setHidden(this.emptyText, !empty);
        }
    }
}
