// Stand-in for the MoPub SDK, which cannot be had here: kind of banner error.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
