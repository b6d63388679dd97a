/*
 * Caches screen density and pixel size at class load and converts dp values and opacity
 * percentages to pixels and alpha.
 */
package com.pelrorex.schedules.library.util;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.pelrorex.schedules.library.SportsApp;

public class DisplayUtils {

    /**
     * Read from the application instance during static initialization, so SportsApp must already
     * exist when this class is first touched.
     */
    public static float density = SportsApp.getInstance().getResources().getDisplayMetrics().density;
    public static int screenWidth;
    public static int screenHeight;

    static {
        WindowManager wm = (WindowManager) SportsApp.getInstance().getSystemService(SportsApp.getInstance().WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = getScreenSize(display);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    @SuppressLint("NewApi")
    private static Point getScreenSize(Display display) {
        Point screenSize = new Point();
        // If getSize throws, including an Error such as a missing method on older platforms, the
        // deprecated width and height getters are used instead.
        try {
            display.getSize(screenSize);
        } catch (java.lang.Error | Exception ignore) {
            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        }
        return screenSize;
    }

    public static int dpToPx(float dp) {
        // The cast truncates: at density 2.625, 10 dp gives 26.25 and returns 26.
        return (int) (dp * density);
    }

    public static int percentToAlpha(int percentOpacity) {
        // Maps 0 to 100 onto 0 to 255 with truncation, so 50 percent gives 127.5 and returns 127.
        return (int) (255f * percentOpacity / 100f);
    }

    public static int dpToPxInt(int dp) {
        return (int) (dp * density);
    }

    public static float dpToPxFloat(float dp) {
        return dp * density;
    }

    public static float intToDpFloat(int dp) {
        return dp * density;
    }

}
