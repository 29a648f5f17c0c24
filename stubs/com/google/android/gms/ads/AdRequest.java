// Stands in for Google Mobile Ads' AdRequest (play-services-ads cannot be assembled here: its play-services-ads-api
// is not served). A request for one ad; it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
