/*
 * Holds the fragment_song_albums views and a MediaViewModel for data binding. No expression reads
 * the model, so executeBindings just zeroes the dirty bits. Storing a model through setViewModel
 * or setVariable with id 27 sets bit 0x1, notifies observers and schedules a pass, and
 * construction leaves one pass pending through invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.media.library.MediaViewModel;
import solmenia.app.tvremote.R;

/**
 * Binds fragment_song_albums: a list and the screen's view model, which no view expression reads. Bits: 0x1
 * viewModel, 0x2 full rebind.
 */
public final class FragmentSongAlbumsBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The list becomes slot 1 of the mapped array, beside the root in slot 0.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public long dirtyFlags = -1L;
    public MediaViewModel mViewModel;
    public final RecyclerView recyclerView;

    public FragmentSongAlbumsBinding(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private FragmentSongAlbumsBinding(View root, Object[] bindings) {
        // Zero observed fields means no LiveData is registered, which is why onFieldChange returns
        // false.
        super(null, root, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // Leaves only bit 0x2 set, so hasPendingBindings answers true until the scheduled
        // executeBindings clears it.
        invalidateAll();
    }

    public static FragmentSongAlbumsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_song_albums, root, attachToRoot, null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        return false;
    }

    public MediaViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(MediaViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        // requestRebind queues executeBindings rather than running it at once, so several sets
        // before the next frame cost one pass.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (27 == variableId) {
            setViewModel((MediaViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
