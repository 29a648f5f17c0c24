package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the thirteen view references of the settings layout. Every field is final and set once in
 * the constructor, and no dirty state lives here.
 */
public abstract class SettingsContentBinding extends ViewDataBinding {
    //---------------------------------------------------------------
    //  member variables
    //---------------------------------------------------------------
    public final Button actionButton;
    public final LinearLayout bottomLayout;
    public final View dividerView;
    public final RelativeLayout footerLayout;
    public final LinearLayout headerLayout;
    public final RelativeLayout detailLayout;
    public final LinearLayout topLayout;
    public final ImageButton menuButton;
    public final TextView statusText;
    public final Switch toggleSwitch;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    //---------------------------------------------------------------
    //  constructor
    //---------------------------------------------------------------
    /**
     * constructor.
     * @param binding binding component.
     * @param root root.
     * @param menuButton view.
     * @param actionButton view.
     * @param headerLayout layout.
     * @param detailLayout layout.
     * @param topLayout layout.
     * @param bottomLayout layout.
     * @param footerLayout layout.
     * @param toggleSwitch view.
     * @param titleText view.
     * @param subtitleText view.
     * @param valueText view.
     * @param statusText view.
     * @param dividerView divider view.
     */
    public SettingsContentBinding(Object binding, View root, ImageButton menuButton, Button actionButton,
            LinearLayout headerLayout, RelativeLayout detailLayout, LinearLayout topLayout, LinearLayout bottomLayout,
            RelativeLayout footerLayout, Switch toggleSwitch, TextView titleText, TextView subtitleText, TextView valueText,
            TextView statusText, View dividerView) {
        // Zero local fields means nothing in this layout is observed, so subclasses have no field
        // ids to handle in a0.
        super(binding, root, 0);
        // Parameter order differs from field declaration order, and each argument is stored as
        // given with no null check.
        this.menuButton = menuButton;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.detailLayout = detailLayout;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.toggleSwitch = toggleSwitch;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.dividerView = dividerView;
    }
}
