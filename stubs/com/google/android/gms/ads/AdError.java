// Stands in for Google Mobile Ads' AdError (play-services-ads cannot be assembled here): why an ad did not load or show.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The real AdError prints a JSON text that also has domain and cause; this prints only code
     * and message.
     */
    @Override
    public String toString() {
        return code + ": " + message;
    }
}
