/*
 * Holds the fragment_iptv_channels views and a ChannelsViewModel for data binding; since no view
 * reads the model, executeBindings does nothing but clear the dirty bits. Construction maps the
 * root and the list and calls invalidateAll, leaving a pass pending. setViewModel, also reached
 * through setVariable with id 27, marks bit 0x1 and schedules a new pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.iptv.ui.ChannelsViewModel;
import solmenia.app.tvremote.R;

/**
 * Binds fragment_iptv_channels: a list and the screen's view model, which no view expression reads. Bits: 0x1
 * viewModel, 0x2 full rebind.
 */
public final class FragmentIptvChannelsBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public long dirtyFlags = -1L;
    public ChannelsViewModel mViewModel;
    public final RecyclerView recyclerView;

    public FragmentIptvChannelsBinding(View root) {
        // Two slots are filled: 0 the root, 1 the list found by its id; no included layouts are
        // passed.
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private FragmentIptvChannelsBinding(View root, Object[] bindings) {
        super(null, root, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // Sets the dirty bits to 0x2, replacing the -1 from the field initializer, so a pass is
        // pending.
        invalidateAll();
    }

    public static FragmentIptvChannelsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_iptv_channels, root, attachToRoot, null);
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

    public ChannelsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(ChannelsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of the binding are told that variable 27 changed before the rebind is queued.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (27 == variableId) {
            setViewModel((ChannelsViewModel) variable);
            return true;
        }
        // Unknown ids return false and leave the model untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
