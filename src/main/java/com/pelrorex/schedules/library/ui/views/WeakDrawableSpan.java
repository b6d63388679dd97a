/*
 * An ImageSpan that holds its drawable only through a weak reference and fetches it again from
 * getDrawable once that reference is cleared. getSize reports the drawable's right bound as the
 * width and copies the paint's font metrics, so the line keeps the text's height; draw positions
 * the drawable against those same metrics.
 */
package com.pelrorex.schedules.library.ui.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.pelrorex.schedules.library.util.DisplayUtils;

import java.lang.ref.WeakReference;

public class WeakDrawableSpan extends ImageSpan {

    private WeakReference<Drawable> drawableRef;

    public WeakDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = resolveDrawable();
        Rect rect = drawable.getBounds();
        // When fm is null only the width is wanted; otherwise copying the paint's metrics stops
        // the span from making the line taller.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = resolveDrawable();
        canvas.save();
        int transY = bottom - drawable.getBounds().bottom;
        // Center the drawable vertically on the text, shifted up by 2dp.
        int height = drawable.getIntrinsicHeight();
        int ascent = paint.getFontMetricsInt().ascent;
        int descent = paint.getFontMetricsInt().descent;
        // With bottom 100, bounds bottom 40, intrinsic height 40, ascent -30 and descent 8, transY
        // starts at 60 and gains (40 - 8 - 30)/2 = 1, giving 61 before the 2dp lift.
        transY += (height - descent + ascent)/2;
        transY -= DisplayUtils.dpToPxInt(2);
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable resolveDrawable() {
        Drawable drawable = null;

        if (drawableRef != null) {
            drawable = drawableRef.get();
        }

        // A new drawable is fetched and cached only when there is no earlier reference or the old
        // one has been collected.
        if (drawable == null) {
            drawable = getDrawable();
            drawableRef = new WeakReference<>(drawable);
        }

        return drawable;
    }
}
