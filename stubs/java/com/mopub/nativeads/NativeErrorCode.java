// Stand-in for the MoPub SDK, which cannot be had here: kind of native ad error.
package com.mopub.nativeads;

public enum NativeErrorCode {
}
