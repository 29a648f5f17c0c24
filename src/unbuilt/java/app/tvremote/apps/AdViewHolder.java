package app.tvremote.apps;

import androidx.recyclerview.widget.RecyclerView;

import solmenia.app.tvremote.model.SonyApp;

import app.ui.binding.IconTextItemBinding;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    public final IconTextItemBinding binding;
    public final AppViewModel viewModel;

    public AdViewHolder(AppListAdapter appListAdapter, IconTextItemBinding binding) {
        super(binding.root);
        this.binding = binding;
        this.viewModel = new AppViewModel();
        // The field is assigned directly, so the 0x10 dirty bit, notification and rebind below
        // make the binding use it.
        binding.cardClickListener = new SonyClickListener(this, appListAdapter, 0);
        // Mark the listener as changed and schedule a rebind
        synchronized (binding) {
            binding.dirtyFlags |= 0x10L;
        }
        binding.notifyPropertyChanged(1);
        binding.requestRebind();
        binding.setImageClickListener(new SonyClickListener(this, appListAdapter, 1));
    }

    /**
     * Writes the item into this holder's view model and hands that model to the binding. It runs
     * again for each item the holder shows.
     */
    public final void bind(SonyApp item) {
        AppViewModel appViewModel = this.viewModel;
        appViewModel.title.setValue(item.getTitle());
        appViewModel.icon.setValue(item.getIcon());
        // A non-favorite item gets the same icon id the view model starts with.
        appViewModel.favoriteIcon.setValue(Integer.valueOf(item.isFavorite() ? 2131624254 : 2131624253));
        IconTextItemBinding itemBinding = this.binding;
        // The same model object is assigned on every bind. The 0x20 dirty bit and rebind below are
        // what make the binding read it again.
        itemBinding.viewModel = this.viewModel;
        // Mark the view model as changed and schedule a rebind
        synchronized (itemBinding) {
            itemBinding.dirtyFlags |= 0x20L;
        }
        itemBinding.notifyPropertyChanged(27);
        itemBinding.requestRebind();
    }
}
