/*
 * Holds the fragment_songs views and a SongsViewModel for data binding. The model is stored but no
 * view reads it, so executeBindings only resets the dirty bits. Building the binding maps the root
 * and the list and leaves a pass pending. Setting the model, directly or through setVariable with
 * id 27, adds bit 0x1 and requests a new pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.media.library.SongsViewModel;
import solmenia.app.tvremote.R;

/**
 * Binds fragment_songs: a list and the screen's view model, which no view expression reads. Bits: 0x1
 * viewModel, 0x2 full rebind.
 */
public final class FragmentSongsBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Gives the list slot 1 in the mapped array; the root takes slot 0.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public long dirtyFlags = -1L;
    public SongsViewModel mViewModel;
    public final RecyclerView recyclerView;

    public FragmentSongsBinding(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private FragmentSongsBinding(View root, Object[] bindings) {
        super(null, root, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // Sets the bits to 0x2, so the binding reports pending work until its first pass.
        invalidateAll();
    }

    public static FragmentSongsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_songs, root, attachToRoot, null);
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

    public SongsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(SongsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that variable 27 changed before the rebind is requested.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (27 == variableId) {
            setViewModel((SongsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on the model, so clearing the bits is the whole pass.
            dirtyFlags = 0;
        }
    }
}
