/*
 * Draws an inline image centred vertically on its line's text instead of resting it on the
 * baseline.
 */
package com.ixmenex.auto.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**垂直居中的ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    public VerticalImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Text centre minus half the drawable height. With y=100, ascent -30, descent 8 and bounds
        // bottom 40: (108+70)/2-20 = 69, so the image spans 69 to 109 around 89.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom/2;
        canvas.save();
        // save and restore keep this translation from affecting later drawing on the canvas.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
