/*
 * Abstract binding base for an apps screen. It keeps two buttons, a RecyclerView and a
 * SwipeRefreshLayout passed in by the subclass constructor, plus an AppsViewModel field that
 * subclasses assign in their own setViewModel. It reserves three observable field slots for
 * subclass use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tvremote.apps.AppsViewModel;
import solmenia.app.tvremote.R;

public abstract class RefreshableListBinding extends ViewDataBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public final Button firstButton;
    public final Button secondButton;
    public final RecyclerView listView;
    public AppsViewModel mViewModel;
    public final SwipeRefreshLayout refreshLayout;

    public static final int NO_INCLUDE_INDEX = 0;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    /**
     * @param binding binding component
     * @param root root of binding component
     * @param firstButton view
     * @param secondButton view
     * @param listView list view
     * @param refreshLayout view
     */
    public RefreshableListBinding(Object binding, View root, Button firstButton, Button secondButton, RecyclerView listView, SwipeRefreshLayout refreshLayout) {
        // The observable field count is fixed at 3 for every subclass.
        super(binding, root, 3);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    public AppsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract so the concrete binding can mark its dirty bits and request a rebind when the model
     * changes.
     */
    public abstract void setViewModel(AppsViewModel viewModel);

    public static RefreshableListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates the fixed apps layout with no binding component, and the runtime returns the
        // concrete binding for that layout.
        return inflateInternal(inflater, R.layout.fragment_apps, root, attachToRoot, null);
    }
}
