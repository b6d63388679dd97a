// Stand-in for the Fabric SDK, which cannot be had here: setup does nothing but log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder kits(Object... kits) {
            return this;
        }

        public Builder appIdentifier(String appIdentifier) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }

    public static void with(Fabric fabric) {
        Log.d("Fabric", "with " + fabric);
    }

    public static void with(Context context, Object... kits) {
        Log.d("Fabric", "with " + kits.length + " kits");
    }
}
