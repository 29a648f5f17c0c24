// Stands in for ConnectSDK's MediaInfo (library not served): what is cast, a URL the TV fetches and its MIME type.
package com.connectsdk.core;

public class MediaInfo {
    private final String url;
    private final String mimeType;
    private final String title;

    private MediaInfo(Builder builder) {
        url = builder.url;
        mimeType = builder.mimeType;
        title = builder.title;
    }

    public String getUrl() { return url; }
    public String getMimeType() { return mimeType; }
    public String getTitle() { return title; }

    public static class Builder {
        private final String url;
        private final String mimeType;
        private String title;

        public Builder(String url, String mimeType) {
            this.url = url;
            this.mimeType = mimeType;
        }

        /**
         * Only a title can be added here; ConnectSDK's MediaInfo.Builder also sets a description
         * and an icon.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
