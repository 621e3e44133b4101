/*
 * Flow layout: onMeasure and onLayout walk the visible children with the same wrapping rule. Each
 * child is placed after the previous one plus horizontalSpace, and a new row starts, verticalSpace
 * lower, when the child would pass the right padding edge. setSpace changes both gaps and requests
 * a new layout.
 */
package com.ixmenex.auto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下就换行
 */
public class YhFlowLayout extends ViewGroup {

	/** 同一行子控件之间的水平间距 */
	private int horizontalSpace = 0;

	/** 行与行之间的垂直间距 */
	private int verticalSpace = 0;

	public YhFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSpace(int horizontalSpace, int verticalSpace) {
		this.horizontalSpace = horizontalSpace;
		this.verticalSpace = verticalSpace;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An unspecified width means no limit, so all children stay on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int totalHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// With maxWidth 300, a gap of 10 and widths 120, 120 and 80, the first two make a
			// 250-wide row and the third would reach 340, so it wraps. A child wider than maxWidth
			// still gets a row of its own, because lineWidth is 0 at that point.
			if (lineWidth > 0 && lineWidth + horizontalSpace + cw > maxWidth) {
				// 换行
				totalHeight += lineHeight + verticalSpace;
				usedWidth = Math.max(usedWidth, lineWidth);
				lineWidth = cw;
				lineHeight = ch;
			} else {
				lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + cw;
				lineHeight = Math.max(lineHeight, ch);
			}
		}
		// The last row is added after the loop, without a trailing verticalSpace.
		totalHeight += lineHeight;
		usedWidth = Math.max(usedWidth, lineWidth);

		// An exact width is used as given. Otherwise the width is the widest row plus padding,
		// capped by the limit under AT_MOST.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// Matches the measure rule, since x already includes the preceding gap. The first
			// child of a row is never wrapped.
			if (x > getPaddingLeft() && x + cw > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + verticalSpace;
				lineHeight = 0;
			}
			child.layout(x, y, x + cw, y + ch);
			x += cw + horizontalSpace;
			lineHeight = Math.max(lineHeight, ch);
		}
	}
}
