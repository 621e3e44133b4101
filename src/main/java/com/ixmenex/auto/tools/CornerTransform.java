/*
 * Glide calls transform with the target size. It fills a bitmap of that size through a shader that
 * center-crops the source and rounds every corner with drawRoundRect. It then paints square
 * patches from the same shader over the corners marked as exceptions. Corner flags have to be set
 * before Glide runs the transform, and getId folds them and the radius into Glide's cache key.
 */
package com.ixmenex.auto.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换：按目标大小居中裁剪后画圆角，setExceptCorner 指定的角保持直角
 */
public class CornerTransform extends BitmapTransformation {

	private float radius;

	private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

	/**
	 * @param dpRadius 圆角半径，单位 dp
	 */
	public CornerTransform(Context context, float dpRadius) {
		super(context);
		// The radius is stored in pixels; for example, 8 dp at density 3 gives 24 px.
		radius = dpRadius * context.getResources().getDisplayMetrics().density;
	}

	/** 为 true 的角不做圆角 */
	public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
		this.exceptLeftTop = leftTop;
		this.exceptRightTop = rightTop;
		this.exceptLeftBottom = leftBottom;
		this.exceptRightBottom = rightBottom;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// A non-positive requested size falls back to the source's own size.
		int width = outWidth > 0 ? outWidth : toTransform.getWidth();
		int height = outHeight > 0 ? outHeight : toTransform.getHeight();
		// Glide's pool may hold no bitmap of this size, in which case a new one is created.
		Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		// 居中裁剪：按较大的缩放比铺满目标区域
		float scale = Math.max((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
		// For example, a 200×100 source into 100×100 gives scale max(0.5, 1) = 1 and an x shift of
		// (100 − 200) / 2 = −50, so the middle 100 columns are shown.
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((width - toTransform.getWidth() * scale) / 2f, (height - toTransform.getHeight() * scale) / 2f);
		// CLAMP repeats the edge pixels wherever the scaled image falls short of the area.
		BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);

		Canvas canvas = new Canvas(result);
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		// 不需要圆角的角用直角补上
		if (exceptLeftTop) {
			// Each patch is a radius-sized square at its corner drawn with the same shader, so it
			// shows the image over the area the rounding cut away.
			canvas.drawRect(0, 0, radius, radius, paint);
		}
		if (exceptRightTop) {
			canvas.drawRect(width - radius, 0, width, radius, paint);
		}
		if (exceptLeftBottom) {
			canvas.drawRect(0, height - radius, radius, height, paint);
		}
		if (exceptRightBottom) {
			canvas.drawRect(width - radius, height - radius, width, height, paint);
		}
		return result;
	}

	@Override
	public String getId() {
		// A different radius or different corner flags give a different id, so Glide does not
		// reuse a cached bitmap made with other settings.
		return "CornerTransform" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
	}
}
