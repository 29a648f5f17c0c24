/*
 * Binds an ad panel of 38 mapped views to a ThemeViewModel. One integer from its themeColorId
 * LiveData tints nine icons and colors five titles and four bodies. Eight card layouts get a
 * rounded background only on a full invalidate. Views with binding tags fill slots 0 to 26, and
 * views found by id fill slots 27 to 37. Bit 0x1 marks a theme change, 0x2 a new view model and
 * 0x4 a full invalidate; executeBindings works from a snapshot of these bits.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.google.android.ads.nativetemplates.TemplateView;

import app.util.ViewBindings;
import theme.ThemeViewModel;

public final class NativeAdPanelBinding extends CastsFragmentBinding {
  /**
   * Keys are view ids passed to mapBindings. Values are the slots where the matching views land,
   * all from 27 to 37, so none overlaps the tagged slots.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131231157, 27);
    sViewsWithIds.put(2131231339, 28);
    sViewsWithIds.put(2131230906, 29);
    sViewsWithIds.put(2131230932, 30);
    sViewsWithIds.put(2131230900, 31);
    sViewsWithIds.put(2131230862, 32);
    sViewsWithIds.put(2131230893, 33);
    sViewsWithIds.put(2131230885, 34);
    sViewsWithIds.put(2131230886, 35);
    sViewsWithIds.put(2131230889, 36);
    sViewsWithIds.put(2131230937, 37);
  }

  // views
  @NonNull
  public final ConstraintLayout layoutAdOne;
  @NonNull
  public final ConstraintLayout layoutAdTwo;
  @NonNull
  public final TextView titleAdOne;
  @NonNull
  public final ConstraintLayout layoutAdThree;
  @NonNull
  public final TextView titleAdTwo;
  @NonNull
  public final ConstraintLayout layoutAdFour;
  @NonNull
  public final TextView titleAdThree;
  @NonNull
  public final ConstraintLayout layoutAdFive;
  @NonNull
  public final TextView titleAdFour;
  @NonNull
  public final ConstraintLayout layoutAdSix;
  @NonNull
  public final TextView titleAdFive;
  @NonNull
  public final TextView bodyAdOne;
  @NonNull
  public final TextView bodyAdTwo;
  @NonNull
  public final ConstraintLayout layoutAdSeven;
  @NonNull
  public final TextView bodyAdThree;
  @NonNull
  public final ConstraintLayout layoutAdEight;
  @NonNull
  public final TextView bodyAdFour;
  /**
   * Starts at -1 with every bit set until invalidateAll narrows it to 0x4. It is guarded by
   * synchronized(this).
   */
  public long dirtyFlags = -1;

  public NativeAdPanelBinding(@NonNull View root) {
    // 38 slots (0 to 37), with no binding component and no included layouts.
    this(null, root, mapBindings(null, root, 38, null, sViewsWithIds));
  }
  private NativeAdPanelBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // The superclass receives nine buttons, nine icon images, a LinearLayout and a TemplateView.
    // The iconOne to iconNine fields used below belong to it and are read only after this call.
    super(bindingComponent, root
        , (Button) bindings[32]
        , (Button) bindings[34]
        , (Button) bindings[35]
        , (Button) bindings[36]
        , (Button) bindings[33]
        , (Button) bindings[31]
        , (Button) bindings[29]
        , (Button) bindings[30]
        , (Button) bindings[37]
        , (ImageView) bindings[11]
        , (ImageView) bindings[17]
        , (ImageView) bindings[20]
        , (ImageView) bindings[14]
        , (ImageView) bindings[8]
        , (ImageView) bindings[23]
        , (ImageView) bindings[2]
        , (ImageView) bindings[5]
        , (ImageView) bindings[25]
        , (LinearLayout) bindings[27]
        , (TemplateView) bindings[28]
        );
    this.iconOne.setTag(null);
    this.iconTwo.setTag(null);
    this.iconThree.setTag(null);
    this.iconFour.setTag(null);
    this.iconFive.setTag(null);
    this.iconSix.setTag(null);
    this.iconSeven.setTag(null);
    this.iconEight.setTag(null);
    this.iconNine.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.layoutAdOne = (ConstraintLayout) bindings[1];
    this.layoutAdOne.setTag(null);
    this.layoutAdTwo = (ConstraintLayout) bindings[10];
    this.layoutAdTwo.setTag(null);
    this.titleAdOne = (TextView) bindings[12];
    this.titleAdOne.setTag(null);
    this.layoutAdThree = (ConstraintLayout) bindings[13];
    this.layoutAdThree.setTag(null);
    this.titleAdTwo = (TextView) bindings[15];
    this.titleAdTwo.setTag(null);
    this.layoutAdFour = (ConstraintLayout) bindings[16];
    this.layoutAdFour.setTag(null);
    this.titleAdThree = (TextView) bindings[18];
    this.titleAdThree.setTag(null);
    this.layoutAdFive = (ConstraintLayout) bindings[19];
    this.layoutAdFive.setTag(null);
    this.titleAdFour = (TextView) bindings[21];
    this.titleAdFour.setTag(null);
    this.layoutAdSix = (ConstraintLayout) bindings[22];
    this.layoutAdSix.setTag(null);
    this.titleAdFive = (TextView) bindings[24];
    this.titleAdFive.setTag(null);
    this.bodyAdOne = (TextView) bindings[26];
    this.bodyAdOne.setTag(null);
    this.bodyAdTwo = (TextView) bindings[3];
    this.bodyAdTwo.setTag(null);
    this.layoutAdSeven = (ConstraintLayout) bindings[4];
    this.layoutAdSeven.setTag(null);
    this.bodyAdThree = (TextView) bindings[6];
    this.bodyAdThree.setTag(null);
    this.layoutAdEight = (ConstraintLayout) bindings[7];
    this.layoutAdEight.setTag(null);
    this.bodyAdFour = (TextView) bindings[9];
    this.bodyAdFour.setTag(null);
    setRootTag(root);
    // A full invalidate at construction makes the first pass set the theme values and paint every
    // card background.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x4 alone is enough: it is inside the theme mask 0x7 and is the only bit that repaints
        // the card backgrounds.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing the bits under the lock keeps changes made during the pass for the
        // next pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    ThemeViewModel viewModel = mViewModel;
    // 0x7 means a theme change, a new view model or a full invalidate each re-read the color.
    long themeColorDirty = dirtyFlags & 0x7L;
    int viewModelThemeColorIdGetValue;

    if (themeColorDirty != 0) {
        MutableLiveData viewModelThemeColorId;
        if (viewModel != null) {
            viewModelThemeColorId = viewModel.themeColorId;
        } else {
            viewModelThemeColorId = null;
        }
        // Moves slot 0's observer onto the current model's themeColorId. When the model is null,
        // null is passed and the observer is dropped.
        updateLiveDataRegistration(0, viewModelThemeColorId);
        // A null value or a missing model unboxes to 0, and that 0 is then passed to all eighteen
        // themed views.
        viewModelThemeColorIdGetValue = safeUnbox(viewModelThemeColorId != null ? (Integer) viewModelThemeColorId.getValue() : null);
    } else {
        viewModelThemeColorIdGetValue = 0;
    }
    // Every themed view receives the same integer, so one themeColorId change restyles the whole
    // panel in a single pass.
    if (themeColorDirty != 0) {
        ViewBindings.setImageTint(this.iconOne, viewModelThemeColorIdGetValue);
        ViewBindings.setImageTint(this.iconTwo, viewModelThemeColorIdGetValue);
        ViewBindings.setImageTint(this.iconThree, viewModelThemeColorIdGetValue);
        ViewBindings.setImageTint(this.iconFour, viewModelThemeColorIdGetValue);
        ViewBindings.setImageTint(this.iconFive, viewModelThemeColorIdGetValue);
        ViewBindings.setImageTint(this.iconSix, viewModelThemeColorIdGetValue);
        ViewBindings.setImageTint(this.iconSeven, viewModelThemeColorIdGetValue);
        ViewBindings.setImageTint(this.iconEight, viewModelThemeColorIdGetValue);
        ViewBindings.setImageTint(this.iconNine, viewModelThemeColorIdGetValue);
        ViewBindings.setTextColorRes(this.titleAdOne, viewModelThemeColorIdGetValue);
        ViewBindings.setTextColorRes(this.titleAdTwo, viewModelThemeColorIdGetValue);
        ViewBindings.setTextColorRes(this.titleAdThree, viewModelThemeColorIdGetValue);
        ViewBindings.setTextColorRes(this.titleAdFour, viewModelThemeColorIdGetValue);
        ViewBindings.setTextColorRes(this.titleAdFive, viewModelThemeColorIdGetValue);
        ViewBindings.setTextColorRes(this.bodyAdOne, viewModelThemeColorIdGetValue);
        ViewBindings.setTextColorRes(this.bodyAdTwo, viewModelThemeColorIdGetValue);
        ViewBindings.setTextColorRes(this.bodyAdThree, viewModelThemeColorIdGetValue);
        ViewBindings.setTextColorRes(this.bodyAdFour, viewModelThemeColorIdGetValue);
    }
    // The backgrounds depend on no LiveData, only on one fixed color resource. They run on 0x4
    // alone, meaning construction or invalidateAll, and not on theme or view model changes. Each
    // card's color is resolved against its own view and passed with 12.0f, 0 and 0.0f.
    if ((dirtyFlags & 0x4L) != 0) {
        ViewBindings.setRoundedBackground(this.layoutAdOne, getColorFromResource(this.layoutAdOne, 2131034156), 12.0f, 0, 0.0f);
        ViewBindings.setRoundedBackground(this.layoutAdTwo, getColorFromResource(this.layoutAdTwo, 2131034156), 12.0f, 0, 0.0f);
        ViewBindings.setRoundedBackground(this.layoutAdThree, getColorFromResource(this.layoutAdThree, 2131034156), 12.0f, 0, 0.0f);
        ViewBindings.setRoundedBackground(this.layoutAdFour, getColorFromResource(this.layoutAdFour, 2131034156), 12.0f, 0, 0.0f);
        ViewBindings.setRoundedBackground(this.layoutAdFive, getColorFromResource(this.layoutAdFive, 2131034156), 12.0f, 0, 0.0f);
        ViewBindings.setRoundedBackground(this.layoutAdSix, getColorFromResource(this.layoutAdSix, 2131034156), 12.0f, 0, 0.0f);
        ViewBindings.setRoundedBackground(this.layoutAdSeven, getColorFromResource(this.layoutAdSeven, 2131034156), 12.0f, 0, 0.0f);
        ViewBindings.setRoundedBackground(this.layoutAdEight, getColorFromResource(this.layoutAdEight, 2131034156), 12.0f, 0, 0.0f);
    }
  }

    @Override
    public void setViewModel(ThemeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((ThemeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
