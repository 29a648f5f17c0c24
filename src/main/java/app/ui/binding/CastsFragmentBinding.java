/*
 * Declares the casts screen's view references and its ThemeViewModel variable. A subclass supplies
 * setViewModel, while getViewModel only returns the public mViewModel field. inflate resolves the
 * layout through data binding, so the object returned is whatever binding class data binding maps
 * fragment_casts to. mViewModel is public, so writing it directly skips setViewModel entirely.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.ads.nativetemplates.TemplateView;

import solmenia.app.tvremote.R;
import theme.ThemeViewModel;

/**
 * Base binding for fragment_casts: nine cast tiles (a button and an icon each) and the native ad slot.
 * NativeAdPanelBinding is its implementation.
 */
public abstract class CastsFragmentBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    public final Button audiosButton;
    public final Button googleDriveButton;
    public final Button googlePhotosButton;
    public final Button photosButton;
    public final Button premiumButton;
    public final Button screenMirroringButton;
    public final Button videosButton;
    public final Button webVideosButton;
    public final Button youtubeButton;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;
    public final ImageView iconSeven;
    public final ImageView iconEight;
    public final ImageView iconNine;
    public final LinearLayout nativeAdContainer;
    public final TemplateView nativeAdTemplate;
    public ThemeViewModel mViewModel;

    /**
     * Views are assigned by position, so a caller must pass all twenty in field order. That order
     * is the nine buttons as listed, then iconOne to iconNine, then the ad container and its
     * template.
     */
    public CastsFragmentBinding(Object bindingComponent, View root, Button audiosButton, Button googleDriveButton,
            Button googlePhotosButton, Button photosButton, Button premiumButton, Button screenMirroringButton,
            Button videosButton, Button webVideosButton, Button youtubeButton, ImageView iconOne, ImageView iconTwo,
            ImageView iconThree, ImageView iconFour, ImageView iconFive, ImageView iconSix, ImageView iconSeven,
            ImageView iconEight, ImageView iconNine, LinearLayout nativeAdContainer, TemplateView nativeAdTemplate) {
        // The view model's theme colour is the one observed field.
        super(bindingComponent, root, 1);
        this.audiosButton = audiosButton;
        this.googleDriveButton = googleDriveButton;
        this.googlePhotosButton = googlePhotosButton;
        this.photosButton = photosButton;
        this.premiumButton = premiumButton;
        this.screenMirroringButton = screenMirroringButton;
        this.videosButton = videosButton;
        this.webVideosButton = webVideosButton;
        this.youtubeButton = youtubeButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.iconNine = iconNine;
        this.nativeAdContainer = nativeAdContainer;
        this.nativeAdTemplate = nativeAdTemplate;
    }

    /**
     * Returns the field as it stands; it is null until something assigns it.
     */
    public ThemeViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ThemeViewModel viewModel);

    public static CastsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root supplies layout params. With attachToRoot true, the inflated tree is also added to
        // root, as with LayoutInflater.
        return inflateInternal(inflater, R.layout.fragment_casts, root, attachToRoot, null);
    }
}
