package com.pelrorex.schedules.library.nativeads;

import com.google.gson.annotations.SerializedName;

/**
 * The InMobi native ad's JSON content, read with Gson: texts, landing page and the two images.
 */
public class InMobiNativeResponse {
    String title;
    String description;
    String cta;
    /**
     * The JSON key is "landingURL", so renaming the field keeps reading it.
     */
    @SerializedName("landingURL")
    String landingUrl;
    Image icon;
    /**
     * Read as one Image object despite the plural key; a JSON array here fails to parse.
     */
    Image screenshots;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCta() {
        return cta;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public Image getIcon() {
        return icon;
    }

    public Image getScreenshots() {
        return screenshots;
    }

    /**
     * Only url is read; the image's other keys are ignored.
     */
    public static class Image {
        public String url;
    }
}
