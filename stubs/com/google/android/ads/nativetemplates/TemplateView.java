// Stands in for Google's native-ad template view (com.google.android.ads.nativetemplates.TemplateView,
// from the "nativetemplates" sample module, which is not served). A plain view that holds the ad it is
// given and draws nothing: no ads are shown here. It takes the ad as a plain object, as it never reads it.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {
    private Object nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** The layout template this view draws; the stand-in has a single plain one. */
    public String getTemplateTypeName() {
        // Fixed here, while the real view names the small or medium template its layout chose.
        return "plain";
    }
}
