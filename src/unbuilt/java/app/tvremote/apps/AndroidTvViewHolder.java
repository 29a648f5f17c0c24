package app.tvremote.apps;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.IconButtonBinding;

public final class AndroidTvViewHolder extends RecyclerView.ViewHolder {
    public final IconButtonBinding binding;
    public final AppViewModel viewModel;

    public AndroidTvViewHolder(AppListAdapter appListAdapter, IconButtonBinding binding) {
        super(binding.root);
        this.binding = binding;
        this.viewModel = new AppViewModel();
        // The field is set directly, so the dirty bit, notification and rebind below must follow
        // for the binding to pick up this listener.
        binding.rootClickListener = new LgClickListener(this, appListAdapter, 0);
        // Mark the listener as changed and schedule a rebind
        synchronized (binding) {
            binding.dirtyFlags |= 8L;
        }
        binding.notifyPropertyChanged(1);
        binding.requestRebind();
        // The action button uses 1, which the listener treats as an action click.
        binding.setActionClickListener(new LgClickListener(this, appListAdapter, 1));
    }
}
