/*
 * Keeps only a BaseTitleBinding for a title row; unlike the card holders, it wires no clicks and
 * has no view model.
 */
package app.tvremote.apps;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BaseTitleBinding;

public final class SamsungViewHolder extends RecyclerView.ViewHolder {
    public final BaseTitleBinding binding;

    public SamsungViewHolder(BaseTitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
