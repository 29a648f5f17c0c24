package app.ui.binding;

import android.view.View;

import app.databinding.BindingUtil;
import app.drive.menu.DriveViewModel;

/** Base binding holding a click listener and a {@link DriveViewModel}. */
public abstract class BaseDetailBinding extends BindingUtil {
    public static final int DEFAULT_VALUE = 0;
    public DriveViewModel model;
    public View.OnClickListener clickListener;

    /**
     * The count is passed unchanged, so each subclass sets its own number of LiveData slots.
     */
    public BaseDetailBinding(final Object tag, final View root, final int count) {
        super(tag, root, count);
    }
}
