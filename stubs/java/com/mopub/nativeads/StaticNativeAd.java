// Stand-in for the MoPub SDK, which cannot be had here: a native ad holding the plain assets set on it (no images unless set).
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {
    private String title, text, callToAction, clickDestinationUrl, iconImageUrl, mainImageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getClickDestinationUrl() {
        return clickDestinationUrl;
    }

    public void setClickDestinationUrl(String clickDestinationUrl) {
        this.clickDestinationUrl = clickDestinationUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getPrivacyInformationIconImageUrl() {
        return null;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }
}
