/*
 * Forwards a click on a HeaderViewHolder to the adapter's onItemClick for code 0, or to
 * onActionClick for any other code.
 */
package app.tvremote.apps;

import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {
    // 0: item click, otherwise: action click
    public final int action;
    public final HeaderViewHolder holder;
    public final AppListAdapter adapter;

    public HeaderClickListener(HeaderViewHolder headerViewHolder, AppListAdapter appListAdapter, int i) {
        this.action = i;
        this.holder = headerViewHolder;
        this.adapter = appListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    // Read on each click, so the callback gets the holder's current place in the
                    // adapter, or NO_POSITION (-1) if it has left it.
                    int position = this.holder.getBindingAdapterPosition();
                    this.adapter.onItemClick.invoke(position);
                    return;
                }
            default:
                {
                    // Same lookup; code 1 from HeaderViewHolder's action view lands here.
                    int position = this.holder.getBindingAdapterPosition();
                    this.adapter.onActionClick.invoke(position);
                    return;
                }
        }
    }
}
