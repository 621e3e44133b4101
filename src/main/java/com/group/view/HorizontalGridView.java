/*
 * Sizes a GridView to the full width of all its items, so it can sit inside a horizontal scroller:
 * every item counts as 88 dp wide and the height is fixed at 120 dp, whatever the parent offers.
 */
package com.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import fm.jiecao.jcvideoplayer_lib.JCUtils;

/**
 * 适用于横向滑动的gridView
 */
public class HorizontalGridView extends GridView {

    Context context;

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HorizontalGridView(Context context) {
        super(context);
        this.context = context;
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        /**
         * child width, px
         * */
        int childWidth = JCUtils.dip2px(context, 88);

        int childHeight = JCUtils.dip2px(context,120);

        int horizontalSpacing = JCUtils.dip2px(context,10);
        // MAX_VALUE>>2 stays within the 30 bits a MeasureSpec size can hold, giving the grid
        // practically unbounded width to lay out its children.
        super.onMeasure(MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST), heightMeasureSpec);
        // The 10 dp spacing is added once, not per gap: if dip2px yields 176 and 20, five items
        // measure 900 px wide.
        setMeasuredDimension(count*childWidth + horizontalSpacing , childHeight);
    }

}
