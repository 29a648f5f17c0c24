/*
 * Keeps only an AdBinding for its row; it sets no click listeners and has no view model.
 */
package app.tvremote.apps;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AdBinding;

public final class LgViewHolder extends RecyclerView.ViewHolder {
    public final AdBinding binding;

    public LgViewHolder(AdBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
