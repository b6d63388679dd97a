// Stand-in for the Millennial Media SDK, which cannot be had here: an inline ad that puts a grey "Ad" placeholder in its container (minified names kept).
package com.millennialmedia;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class c {
    /** Ad sizes. */
    public enum a {
        BANNER
    }

    /** Request metadata. */
    public static class d {
        public d setAdSize(a adSize) {
            return this;
        }
    }

    /** Status of a failed request. */
    public static class e {
    }

    /** Inline ad listener. */
    public interface f {
        void onRequestSucceeded(c ad);

        void onRequestFailed(c ad, e errorStatus);

        void onClicked(c ad);

        void onResize(c ad, int width, int height);

        void onResized(c ad, int width, int height, boolean toOriginalSize);

        void onExpanded(c ad);

        void onCollapsed(c ad);

        void onAdLeftApplication(c ad);
    }

    private final ViewGroup container;
    private f listener;

    private c(ViewGroup container) {
        this.container = container;
    }

    public static c createInstance(String placementId, ViewGroup container) {
        return new c(container);
    }

    public void setListener(f listener) {
        this.listener = listener;
    }

    public void setRefreshInterval(int millis) {
    }

    public void request(d metadata) {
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
