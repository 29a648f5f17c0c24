package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.BindingUtil;
import app.ui.devices.ContentViewModel;

/** Base binding for a layout with an action button, two panels, a list and an empty view. */
public abstract class BaseListBinding extends BindingUtil {
    public static final int DEFAULT_VALUE = 0;
    public ContentViewModel model;
    public final ImageButton actionButton;
    public final LinearLayout leftPanel;
    public final ConstraintLayout rootLayout;
    public final LinearLayout rightPanel;
    public final RecyclerView list;
    public final TextView emptyView;

    public BaseListBinding(final Object tag, final View root,
            final ImageButton actionBtn, final LinearLayout panelLeft, final ConstraintLayout layoutRoot,
            final LinearLayout panelRight, final RecyclerView listView, final TextView emptyArea) {
        // The 2 reserves two LiveData slots for subclasses. The view arguments are stored as
        // given.
        super(tag, root, 2);
        this.actionButton = actionBtn;
        this.leftPanel = panelLeft;
        this.rootLayout = layoutRoot;
        this.rightPanel = panelRight;
        this.list = listView;
        this.emptyView = emptyArea;
    }
}
