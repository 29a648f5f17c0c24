/*
 * Binds fragment_youtube so that a progress bar and an empty-state text follow two Boolean
 * LiveData of the view model. Setting the model marks 0x4, and a change in either LiveData reaches
 * onFieldChange and marks 0x1 or 0x2. executeBindings then re-reads only the values whose bits are
 * set, re-registers their LiveData and shows or hides the matching view. The LiveData are only
 * observed once a lifecycle owner is set on the binding.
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

import app.util.ViewBindings;
import app.youtube.YouTubeViewModel;
import solmenia.app.tvremote.R;

/**
 * Binds fragment_youtube: the video list, a progress bar shown while loading is true and an
 * empty text shown while empty is true. Bits: 0x1 loading, 0x2 empty, 0x4 viewModel,
 * 0x8 full rebind.
 */
public final class FragmentYoutubeBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list is found by id in slot 3; the progress bar and empty text in slots 1 and 2 are
        // found by tag.
        sViewsWithIds.put(R.id.rv_browse, 3);
    }

    public long dirtyFlags = -1L;
    public YouTubeViewModel mViewModel;
    public final ProgressBar progressBar;
    public final TextView emptyText;
    public final RecyclerView rvBrowse;

    public FragmentYoutubeBinding(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private FragmentYoutubeBinding(View root, Object[] bindings) {
        // Two observed slots: 0 for loading, 1 for empty.
        super(null, root, 2);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.emptyText = (TextView) bindings[2];
        this.emptyText.setTag(null);
        this.rvBrowse = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentYoutubeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_youtube, root, attachToRoot, null);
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
        // Only whole-value changes (field id 0) of slots 0 and 1 are taken; any other call is
        // ignored.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    public YouTubeViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(YouTubeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (27 == variableId) {
            setViewModel((YouTubeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Reading and clearing under the lock means a change arriving mid-pass sets bits for
            // the next pass instead of being lost.
            dirtyFlags = 0;
        }
        YouTubeViewModel viewModel = mViewModel;
        boolean loading = false;
        boolean empty = false;
        // 0xd is loading, model and full rebind; a change of empty alone gives flags 0x2, which
        // skips this block.
        if ((flags & 0xdL) != 0) {
            MutableLiveData<Boolean> live = viewModel != null ? viewModel.getLoading() : null;
            // Re-registering lets a new model's LiveData be watched; a null model passes null and
            // drops the old observer.
            updateLiveDataRegistration(0, live);
            // A null model or an unset value unboxes to false, hiding the progress bar.
            loading = safeUnbox(live != null ? live.getValue() : null);
        }
        // 0xe combines the empty, model and full-rebind bits.
        if ((flags & 0xeL) != 0) {
            MutableLiveData<Boolean> live = viewModel != null ? viewModel.getEmpty() : null;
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
