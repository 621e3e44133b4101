/*
 * A VideoView whose measured size comes straight from the parent's measure specs, so the video
 * area fills the space it is offered; the listener and key overrides only pass through to
 * VideoView.
 */
package com.ixmenex.auto.login.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

/**
 * 按父控件给出的测量尺寸铺满的VideoView，不按视频比例缩放
 */
public class FullScreenVideoView extends VideoView {

	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FullScreenVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a hint of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 for
		// UNSPECIFIED, so the video's aspect ratio plays no part.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		// 准备监听
		super.setOnPreparedListener(l);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按键监听的入口
		return super.onKeyDown(keyCode, event);
	}

}
