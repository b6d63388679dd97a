// Stand-in for the Crashlytics SDK, which cannot be had here: core settings.
package com.crashlytics.android.core;

public class CrashlyticsCore {
    public static class Builder {
        /**
         * Ignored here; the SDK turns reporting off.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
