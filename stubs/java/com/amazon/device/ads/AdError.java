// Stand-in for the Amazon Mobile Ads SDK, which cannot be had here: a load error.
package com.amazon.device.ads;

public class AdError {
    /** The error message. */
    public String getMessage() {
        // Always "No fill" here; the SDK gives the message of the actual error.
        return "No fill";
    }
}
