// Stands in for the User Messaging Platform's ConsentRequestParameters (UMP is not served): a consent request's
// options; the app sets none.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    /**
     * Takes no options, unlike UMP's builder.
     */
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
