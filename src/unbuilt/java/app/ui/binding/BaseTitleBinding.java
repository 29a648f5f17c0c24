package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import app.databinding.BindingUtil;

/** Base binding for list rows that show only a title. */
public abstract class BaseTitleBinding extends BindingUtil {
    public static final int DEFAULT_VALUE = 0;
    /** Bound row title. */
    public final TextView titleView;

    public BaseTitleBinding(final Object tag, final View root, final TextView title) {
        // A count of 0 means no LiveData slots; title-only rows observe nothing.
        super(tag, root, 0);
        this.titleView = title;
    }
}
