/*
 * Holds a card row with its own AppViewModel; the root and action views each get a
 * RokuClickListener, with code 0 for item clicks and 1 for action clicks.
 */
package app.tvremote.apps;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardItemBinding;

public final class RokuViewHolder extends RecyclerView.ViewHolder {
    public final CardItemBinding binding;
    public final AppViewModel viewModel;

    public RokuViewHolder(AppListAdapter appListAdapter, CardItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewModel = new AppViewModel();
        binding.setRootClickListener(new RokuClickListener(this, appListAdapter, 0));
        binding.setActionClickListener(new RokuClickListener(this, appListAdapter, 1));
    }
}
