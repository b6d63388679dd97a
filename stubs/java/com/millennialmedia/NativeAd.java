// Stand-in for the Millennial Media SDK, which cannot be had here: a load answers onLoaded with plain-text views, no images.
package com.millennialmedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

public class NativeAd {
    public static final String NATIVE_TYPE_INLINE = "inline";

    public enum ComponentName {
        ICON_IMAGE, MAIN_IMAGE
    }

    public static class NativeAdMetadata {
    }

    public static class NativeErrorStatus {
    }

    public interface NativeListener {
        void onLoaded(NativeAd ad);

        void onLoadFailed(NativeAd ad, NativeErrorStatus errorStatus);
    }

    private NativeListener listener;
    private TextView title, body;
    private Button callToActionButton;

    public static NativeAd createInstance(String placementId, String nativeType) throws MMException {
        return new NativeAd();
    }

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails or fetches, unlike the SDK: it builds fixed-text views at once and calls
     * onLoaded on the main looper.
     */
    public void load(Context context, NativeAdMetadata metadata) {
        title = new TextView(context);
        title.setText("Sponsored");
        body = new TextView(context);
        body.setText("Ad text");
        callToActionButton = new Button(context);
        callToActionButton.setText("Learn more");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLoaded(this);
        });
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getBody() {
        return body;
    }

    public Button getCallToActionButton() {
        return callToActionButton;
    }

    /**
     * Always null in this stub, so there is no click target.
     */
    public String getCallToActionUrl() {
        return null;
    }

    /**
     * Always null: this stub has no images.
     */
    public String getImageUrl(ComponentName componentName, int instanceId) {
        return null;
    }
}
