/*
 * Swaps a TextView's text, and optionally its color, with a fade out and fade in, or sets it at
 * once when animation is skipped or fails.
 */
package com.pelrorex.schedules.library.util;

import android.os.Build;
import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

public class AnimationUtils {

    public static void animateText(final TextView view, final String newText, final boolean instant) {
        animateText(view, newText, 0, instant);
    }

    public static void animateText(final TextView view, final String newText, final int color, boolean instant) {
        // Fades only when not instant, on API levels above 15, and when the text actually changes;
        // otherwise, or if starting the animation throws, the text is set directly below.
        if (!instant && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && !view.getText().equals(newText)) {
            try {
                // Fade out takes 150 ms, then the text is applied and a 200 ms fade in runs with
                // its end action cleared.
                ViewPropertyAnimator animator = view.animate().alpha(0f).setDuration(150).withEndAction(() -> {
                    applyText(view, newText, color);
                    view.animate().alpha(1f).setDuration(200).withEndAction(null).start();
                });
                animator.start();
                return;
            } catch (Exception e) {
                Log.e("AnimationUtils", "animateText", e);
            }
        }
        applyText(view, newText, color);
    }

    private static void applyText(TextView view, String text, int color) {
        view.setText(text);
        // A color of 0, the default, leaves the current text color unchanged; opaque colors are
        // negative ints and are applied.
        if (color != 0) {
            view.setTextColor(color);
        }
    }
}
