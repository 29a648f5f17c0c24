/*
 * Holds the layout's view references and the ContentViewModel variable. getVm only returns the
 * public mVm field, and setVm is left to a subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.devices.ContentViewModel;

/** Base binding for activity_list_device: a back button, two panels, a list and an empty view. */
public abstract class ActivityListDeviceBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public ContentViewModel mVm;
    public final ImageButton backButton;
    public final LinearLayout layoutBottom;
    public final ConstraintLayout layoutDevices;
    public final LinearLayout rightPanel;
    public final RecyclerView list;
    public final TextView emptyView;

    /**
     * Callers must pass the views in field order, because each argument is assigned by position.
     * The second view becomes layoutBottom and the third becomes layoutDevices.
     */
    public ActivityListDeviceBinding(final Object tag, final View root,
            final ImageButton actionBtn, final LinearLayout panelLeft, final ConstraintLayout layoutRoot,
            final LinearLayout panelRight, final RecyclerView listView, final TextView emptyArea) {
        // The 2 reserves two LiveData slots for subclasses. The view arguments are stored as
        // given.
        super(tag, root, 2);
        this.backButton = actionBtn;
        this.layoutBottom = panelLeft;
        this.layoutDevices = layoutRoot;
        this.rightPanel = panelRight;
        this.list = listView;
        this.emptyView = emptyArea;
    }

    public ContentViewModel getVm() {
        return mVm;
    }

    public abstract void setVm(ContentViewModel vm);

    public static ActivityListDeviceBinding inflate(LayoutInflater inflater) {
        // Inflates the layout id given here with no parent and without attaching. It returns the
        // binding that data binding creates for that layout, typed as this class.
        return inflateInternal(inflater, 2131427356, null, false, null);
    }
}
