// Stand-in for the Millennial Media SDK, which cannot be had here: an inline ad that puts a grey "Ad" placeholder in its container.
package com.millennialmedia;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class InlineAd {
    /** Ad sizes. */
    public enum AdSize {
        BANNER
    }

    /** Request metadata. */
    public static class InlineAdMetadata {
        public InlineAdMetadata setAdSize(AdSize adSize) {
            return this;
        }
    }

    /** Status of a failed request. */
    public static class InlineErrorStatus {
    }

    /** Inline ad listener. */
    public interface InlineListener {
        void onRequestSucceeded(InlineAd ad);

        void onRequestFailed(InlineAd ad, InlineErrorStatus errorStatus);

        void onClicked(InlineAd ad);

        void onResize(InlineAd ad, int width, int height);

        void onResized(InlineAd ad, int width, int height, boolean toOriginalSize);

        void onExpanded(InlineAd ad);

        void onCollapsed(InlineAd ad);

        void onAdLeftApplication(InlineAd ad);
    }

    private final ViewGroup container;
    private InlineListener listener;

    private InlineAd(ViewGroup container) {
        this.container = container;
    }

    public static InlineAd createInstance(String placementId, ViewGroup container) {
        return new InlineAd(container);
    }

    public void setListener(InlineListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored; this stub never refreshes.
     */
    public void setRefreshInterval(int millis) {
    }

    /**
     * Always succeeds without a network request: on the main looper it replaces every child of the
     * container with a grey "Ad" text, then calls onRequestSucceeded.
     */
    public void request(InlineAdMetadata metadata) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView ad = new TextView(container.getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.LTGRAY);
            container.removeAllViews();
            container.addView(ad);
            if (listener != null) listener.onRequestSucceeded(this);
        });
    }
}
