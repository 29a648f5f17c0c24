/*
 * Base binding that holds four views as public finals: a root ConstraintLayout, a LinearLayout of
 * controls, a BottomNavigationView and a Toolbar. It passes 0 as its observed-field count and
 * binds no data.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BottomBarBinding extends ViewDataBinding {
  public final ConstraintLayout container;
  public final LinearLayout controls;
  public final BottomNavigationView bottomNavigation;
  public final Toolbar toolbar;

  public BottomBarBinding(Object bindingComponent, View root, ConstraintLayout container, LinearLayout controls,
          BottomNavigationView bottomNavigation, Toolbar toolbar) {
    super(bindingComponent, root, 0);
        this.container = container;
        this.controls = controls;
        this.bottomNavigation = bottomNavigation;
        this.toolbar = toolbar;
  }

}
