// Stands in for Google Mobile Ads' AdView (play-services-ads cannot be assembled here): a banner's place; it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
