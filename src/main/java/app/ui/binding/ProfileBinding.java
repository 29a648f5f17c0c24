/*
 * Abstract base that holds 21 views as public finals, in constructor order: five buttons, three
 * images, eight layouts, four texts and a divider. It binds nothing and observes no fields. Three
 * more fields are second names for three of those texts, so each pair refers to the same TextView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileBinding extends ViewDataBinding {
  public final ImageButton menuButton;
  public final Button followButton;
  public final Button shareButton;
  public final Button messageButton;
  public final Button reportButton;
  public final ImageView avatarView;
  public final ImageView coverView;
  public final ImageView badgeView;
  public final LinearLayout statsLayout;
  public final RelativeLayout headerLayout;
  public final LinearLayout bioLayout;
  public final RelativeLayout postsLayout;
  public final RelativeLayout mediaLayout;
  public final LinearLayout followersLayout;
  public final LinearLayout followingLayout;
  public final RelativeLayout footerLayout;
  public final TextView nameText;
  public final TextView handleText;
  public final TextView bioText;
  public final TextView countText;
  public final View divider;
  /**
   * textviewPriceTrial, textviewPriceMonthly and textviewPriceLifetime are assigned bioText,
   * handleText and nameText, so setting text through either name changes the same view, and no
   * separate views back them.
   */
  public final TextView textviewPriceTrial;
  public final TextView textviewPriceMonthly;
  public final TextView textviewPriceLifetime;

  public ProfileBinding(Object bindingComponent, View root
, ImageButton menuButton, Button followButton
, Button shareButton, Button messageButton
, Button reportButton, ImageView avatarView
, ImageView coverView, ImageView badgeView
, LinearLayout statsLayout, RelativeLayout headerLayout
, LinearLayout bioLayout, RelativeLayout postsLayout
, RelativeLayout mediaLayout, LinearLayout followersLayout
, LinearLayout followingLayout, RelativeLayout footerLayout
, TextView nameText, TextView handleText
, TextView bioText, TextView countText
, View divider) {
    // Local field count 0, since nothing here is observed.
    super(bindingComponent, root, 0);
        this.menuButton = menuButton;
        this.followButton = followButton;
        this.shareButton = shareButton;
        this.messageButton = messageButton;
        this.reportButton = reportButton;
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.badgeView = badgeView;
        this.statsLayout = statsLayout;
        this.headerLayout = headerLayout;
        this.bioLayout = bioLayout;
        this.postsLayout = postsLayout;
        this.mediaLayout = mediaLayout;
        this.followersLayout = followersLayout;
        this.followingLayout = followingLayout;
        this.footerLayout = footerLayout;
        this.nameText = nameText;
        this.handleText = handleText;
        this.bioText = bioText;
        this.countText = countText;
        this.divider = divider;
        // The price texts of the three plans, as the upgrade screen names them.
        this.textviewPriceTrial = bioText;
        this.textviewPriceMonthly = handleText;
        this.textviewPriceLifetime = nameText;
  }

}
