/*
 * An immutable record of creative details read from a loaded ad. Ripper subclasses fill it field
 * by field through Builder, and any field may stay null. combineStrWithComma flattens a list of
 * strings into one field value. toString prints four fields only, and that is all the loader's and
 * ripper's log lines show of an ad.
 */
package com.milavia.ad.sdk.internal.api.ripper;

import java.util.List;

/**
 * Creative details read out of a loaded ad.
 */
public class RippedAd {
    public final String corporation;
    public final String title;
    public final String description;
    public final String appName;
    public final String appPkg;
    public final String appUrl;
    public final String iconUrl;
    public final String imageUrl;
    public final String videoUrl;
    public final String videoImageUrl;
    public final String clickUrl;
    public final String deepLinkUrl;
    /**
     * Builder has no setter for this field and build always passes null, so only the constructor
     * can set it.
     */
    public final String extra;

    public RippedAd(String corporation, String title, String description, String appName, String appPkg,
                    String appUrl, String iconUrl, String imageUrl, String videoUrl, String videoImageUrl,
                    String clickUrl, String deepLinkUrl, String extra) {
        this.corporation = corporation;
        this.title = title;
        this.description = description;
        this.appName = appName;
        this.appPkg = appPkg;
        this.appUrl = appUrl;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.videoImageUrl = videoImageUrl;
        this.clickUrl = clickUrl;
        this.deepLinkUrl = deepLinkUrl;
        this.extra = extra;
    }

    /**
     * Joins with bare commas and no spaces. A null or empty list gives an empty string, and a null
     * element appears as "null"; for example, [a, b, c] gives "a,b,c".
     */
    public static String combineStrWithComma(List<String> strs) {
        StringBuilder sb = new StringBuilder();
        if (strs != null) {
            for (String s : strs) {
                // The check looks at the builder's length, not the index, so leading empty strings
                // add no comma: ["", b] gives "b".
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Only corporation, title, appPkg and clickUrl appear here, so log lines show no other
        // field.
        return "RippedAd{" + corporation + ", " + title + ", " + appPkg + ", " + clickUrl + "}";
    }

    /**
     * Its setters return the builder itself for chaining, and fields never set stay null.
     */
    public static class Builder {
        private String corporation;
        private String title;
        private String description;
        private String appName;
        private String appPkg;
        private String appUrl;
        private String iconUrl;
        private String imageUrl;
        private String videoUrl;
        private String videoImageUrl;
        private String clickUrl;
        private String deepLinkUrl;

        public Builder setCorporation(String corporation) {
            this.corporation = corporation;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppPkg(String appPkg) {
            this.appPkg = appPkg;
            return this;
        }

        public Builder setAppUrl(String appUrl) {
            this.appUrl = appUrl;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setVideoImageUrl(String videoImageUrl) {
            this.videoImageUrl = videoImageUrl;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setDeepLinkUrl(String deepLinkUrl) {
            this.deepLinkUrl = deepLinkUrl;
            return this;
        }

        /**
         * Each call creates a new RippedAd from the current values, so one builder can build
         * several.
         */
        public RippedAd build() {
            return new RippedAd(corporation, title, description, appName, appPkg, appUrl, iconUrl, imageUrl,
                    videoUrl, videoImageUrl, clickUrl, deepLinkUrl, null);
        }
    }
}
