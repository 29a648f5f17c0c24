/*
 * Defines an abstract data-bound row whose only view is a title TextView. It observes no values
 * and is inflated from the recycler_item_header layout, and TitleBinding supplies the concrete
 * binding behaviour.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import solmenia.app.tvremote.R;

/** Base binding for list rows that show only a title. */
public abstract class BaseTitleBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    /** Bound row title. */
    public final TextView titleView;

    public BaseTitleBinding(final Object tag, final View root, final TextView title) {
        // Zero observation slots, so no LiveData change can ever reach a row built on this class.
        super(tag, root, 0);
        this.titleView = title;
    }

    public static BaseTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_header, root, attachToRoot, null);
    }
}
