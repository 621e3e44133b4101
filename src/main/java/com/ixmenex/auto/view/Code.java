/*
 * Draws captcha images. createBitmap picks a fresh random code from CHARS, stores it, and renders
 * it on a white 120x50 bitmap with noise lines; getCode returns that stored code. Because there is
 * one shared instance, every new image replaces the code that any caller will check.
 */
package com.ixmenex.auto.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap 生成新的 4 位验证码并画成图片，getCode 取最近一次的验证码
 */
public class Code {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();

	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 120, HEIGHT = 50;
	private static final int FONT_SIZE = 32;
	private static final int LINE_NUMBER = 3;

	private static Code instance;

	private final Random random = new Random();

	/**
	 * Empty until the first createBitmap call.
	 */
	private String code = "";

	public static Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		paint.setFakeBoldText(true);
		// Glyphs start at x 10, 36, 62 and 88, each on a baseline from 36 to 43, so all fall
		// inside the bitmap.
		int x = 10;
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			canvas.drawText(String.valueOf(code.charAt(i)), x, 36 + random.nextInt(8), paint);
			x += 26;
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, so every colour is darker than mid-grey against the white
		// background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
