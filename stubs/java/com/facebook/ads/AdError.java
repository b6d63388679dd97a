// Stand-in for the Facebook Audience Network SDK, which cannot be had here: a load error.
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        // Always "No fill" here; the SDK gives the actual error's message.
        return "No fill";
    }
}
