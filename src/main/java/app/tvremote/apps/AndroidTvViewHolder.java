/*
 * Holds an icon-button row with its own AppViewModel and routes its clicks to the adapter through
 * LgClickListener.
 */
package app.tvremote.apps;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.IconButtonBinding;

public final class AndroidTvViewHolder extends RecyclerView.ViewHolder {
    public final IconButtonBinding binding;
    public final AppViewModel viewModel;

    public AndroidTvViewHolder(AppListAdapter appListAdapter, IconButtonBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewModel = new AppViewModel();
        // Code 0 on the root reports an item click, and code 1 on the action view reports an
        // action click.
        binding.setRootClickListener(new LgClickListener(this, appListAdapter, 0));
        binding.setActionClickListener(new LgClickListener(this, appListAdapter, 1));
    }
}
