/*
 * Defines the base for a data-bound list row that receives a DriveViewModel and a click listener
 * through abstract setters. The row is inflated from the recycler_item_google_drive layout through
 * the data binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.drive.menu.DriveViewModel;
import solmenia.app.tvremote.R;

/** Base binding holding a click listener and a {@link DriveViewModel}. */
public abstract class BaseDetailBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public DriveViewModel mModel;
    public View.OnClickListener mClickListener;

    /**
     * count goes straight to ViewDataBinding as the number of observation slots a subclass may
     * register.
     */
    public BaseDetailBinding(final Object tag, final View root, final int count) {
        super(tag, root, count);
    }

    public abstract void setViewModel(DriveViewModel model);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public static BaseDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_google_drive, root, attachToRoot, null);
    }
}
