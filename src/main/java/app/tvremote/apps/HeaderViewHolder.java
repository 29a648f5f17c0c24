/*
 * Holds a card row with its own AppViewModel; clicks on the root (code 0) and the action view
 * (code 1) reach the adapter through HeaderClickListener.
 */
package app.tvremote.apps;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardItemBinding;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final CardItemBinding binding;
    public final AppViewModel viewModel;

    public HeaderViewHolder(AppListAdapter appListAdapter, CardItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewModel = new AppViewModel();
        binding.setRootClickListener(new HeaderClickListener(this, appListAdapter, 0));
        binding.setActionClickListener(new HeaderClickListener(this, appListAdapter, 1));
    }
}
