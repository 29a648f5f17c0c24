package app.ui.binding;

import android.view.View;

/**
 * Abstract base that passes its three constructor arguments to W.i_2 unchanged and adds no state
 * of its own.
 */
public abstract class BaseFlagBinding extends W.i_2 {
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
}
