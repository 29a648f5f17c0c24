/*
 * Holds one icon-and-text row: the constructor wires two click listeners to the adapter, and bind
 * copies a SonyApp's title, icon and favorite flag into the holder's AppViewModel.
 */
package app.tvremote.apps;

import androidx.recyclerview.widget.RecyclerView;

import solmenia.app.tvremote.model.SonyApp;

import app.ui.binding.IconTextItemBinding;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    public final IconTextItemBinding binding;
    public final AppViewModel viewModel;

    public AdViewHolder(AppListAdapter appListAdapter, IconTextItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewModel = new AppViewModel();
        // Listener code 0 on the card reports an item click, and code 1 on the image reports an
        // action click.
        binding.setCardClickListener(new SonyClickListener(this, appListAdapter, 0));
        binding.setImageClickListener(new SonyClickListener(this, appListAdapter, 1));
    }

    public final void bind(SonyApp item) {
        AppViewModel appViewModel = this.viewModel;
        appViewModel.title.setValue(item.getTitle());
        appViewModel.icon.setValue(item.getIcon());
        // A non-favorite item gets the same constant that favoriteIcon starts with.
        appViewModel.favoriteIcon.setValue(Integer.valueOf(item.isFavorite() ? 2131624254 : 2131624253));
        IconTextItemBinding itemBinding = this.binding;
        // The same model object is assigned on every bind; the setter makes the binding read it again.
        itemBinding.setViewModel(this.viewModel);
    }
}
