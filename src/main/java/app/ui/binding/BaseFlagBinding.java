package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import solmenia.app.tvremote.R;

/**
 * Abstract base that passes its three constructor arguments to ViewDataBinding unchanged and adds no state
 * of its own.
 */
public abstract class BaseFlagBinding extends ViewDataBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public static final int DEFAULT_INCLUDE_INDEX = 0;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    /**
     * @param binding binding component
     * @param root root of binding component
     * @param includeIndex number of observed fields
     */
    public BaseFlagBinding(Object binding, View root, int includeIndex) {
        super(binding, root, includeIndex);
    }

    public static BaseFlagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.recycler_item_progress_loading, root, attachToRoot, null);
    }
}
