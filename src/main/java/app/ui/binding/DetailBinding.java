/*
 * Base binding that holds thirteen views as public finals, in constructor order: a back
 * ImageButton, three Buttons, four LinearLayouts and one RelativeLayout, three TextViews and a
 * divider View. It observes no fields and binds no data. Subclasses decide which inflated view
 * goes to each parameter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBinding extends ViewDataBinding {
  public final ImageButton backButton;
  public final Button primaryButton;
  public final Button secondaryButton;
  public final Button tertiaryButton;
  public final LinearLayout headerLayout;
  public final RelativeLayout contentLayout;
  public final LinearLayout infoLayout;
  public final LinearLayout actionsLayout;
  public final LinearLayout footerLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView captionText;
  public final View divider;

  public DetailBinding(Object bindingComponent, View root
, ImageButton backButton, Button primaryButton
, Button secondaryButton, Button tertiaryButton
, LinearLayout headerLayout, RelativeLayout contentLayout
, LinearLayout infoLayout, LinearLayout actionsLayout
, LinearLayout footerLayout, TextView titleText
, TextView subtitleText, TextView captionText
, View divider) {
    // Subclasses pass mapped views by position. Swapping two arguments of the same type still
    // compiles but puts the wrong view in a field.
    super(bindingComponent, root, 0);
        this.backButton = backButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
        this.actionsLayout = actionsLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.divider = divider;
  }

}
