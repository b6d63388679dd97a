// Stand-in for the Google Mobile Ads SDK, which cannot be had here: base of the native ad formats.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /** An image asset; the stand-in has no network images, so it holds no drawable. */
    public static class Image {
        public Drawable getDrawable() {
            return null;
        }
    }
}
