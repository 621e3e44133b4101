/*
 * Draws a bitmap cropped to a circle. A clamped BitmapShader on an anti-aliased paint fills a
 * circle whose diameter is the shorter side of the bounds. The shader's matrix is recomputed on
 * every draw, so the bitmap's shorter side always spans that diameter.
 */
package com.group.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆形头像: 把位图裁成圆形画在 bounds 里
 */
public class CircleImageDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final Paint mPaint;
    private final BitmapShader mShader;
    private final Matrix mMatrix = new Matrix();

    public CircleImageDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(mShader);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height());
        // Bounds with no area give a size of zero or less, and nothing is drawn.
        if (size <= 0) {
            return;
        }
        // 按短边缩放位图, 使圆正好铺满
        float scale = (float) size / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // The scale is applied first and the translate second, so the scaled bitmap's top-left
        // corner sits on the bounds' top-left corner. For example, a 200x300 bitmap in 100x100
        // bounds gets scale 0.5, and the circle shows the upper 100x100 of the 100x150 scaled
        // image.
        mMatrix.postTranslate(bounds.left, bounds.top);
        mShader.setLocalMatrix(mMatrix);
        canvas.drawCircle(bounds.left + size / 2f, bounds.top + size / 2f, size / 2f, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the area outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
