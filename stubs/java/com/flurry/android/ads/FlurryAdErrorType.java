// Stand-in for the Flurry Ads SDK, which cannot be had here: kind of ad error.
package com.flurry.android.ads;

/**
 * No constants here; the SDK's enum has FETCH, RENDER and CLICK.
 */
public enum FlurryAdErrorType {
}
