/*
 * Native ad callback that adds onAdReload, which NativeAdBase calls on each reload.
 */
package com.pelrorex.schedules.library.ads;

public interface NativeAdListener extends AdLoadListener {
    void onAdReload();
}
