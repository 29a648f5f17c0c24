/*
 * Forwards a click on an AdViewHolder row to one of the adapter's callbacks, chosen by the code
 * given at construction.
 */
package app.tvremote.apps;

import android.view.View;

public final class SonyClickListener implements View.OnClickListener {
    // 0: item click, otherwise: action click
    public final int action;
    public final AdViewHolder holder;
    public final AppListAdapter adapter;

    public SonyClickListener(AdViewHolder adViewHolder, AppListAdapter appListAdapter, int i) {
        this.action = i;
        this.holder = adViewHolder;
        this.adapter = appListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // AdViewHolder passes 0 for its card and 1 for its image, so card taps become item clicks
        // and image taps become action clicks.
        switch (this.action) {
            case 0:
                {
                    // Read at click time so the index matches the current list.
                    int position = this.holder.getBindingAdapterPosition();
                    this.adapter.onItemClick.invoke(position);
                    return;
                }
            default:
                {
                    int position = this.holder.getBindingAdapterPosition();
                    this.adapter.onActionClick.invoke(position);
                    return;
                }
        }
    }
}
