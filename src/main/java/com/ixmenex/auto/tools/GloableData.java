/*
 * Each method sums the measured heights of adapter views and writes the total into the list's
 * LayoutParams, so a list inside a scrolling parent shows all its rows without scrolling itself.
 * Every row view is built fresh with getView(i, null, ...). It is measured with measure(0, 0),
 * which is MeasureSpec.UNSPECIFIED, so each item reports its natural height. The list needs an
 * adapter set and non-null LayoutParams, so it must already sit in its parent layout.
 */
package com.ixmenex.auto.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表嵌在滚动视图里时，按内容撑开列表高度
 */
public class GloableData {

    /**
     * 按所有行的高度设置ListView的高度
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 =
        // 304, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 按GridView自身的列数设置高度
     */
    public static void setGridViewHeight(GridView gridView) {
        // A non-positive column count falls back to 2.
        setGridViewHeight(gridView, gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 2);
    }

    /**
     * 按列数设置GridView的高度
     */
    public static void setGridViewHeight(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Only the first item of each row is measured: 5 items in 2 columns measure items 0, 2 and
        // 4. Vertical spacing is not added here.
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * 拼团推荐商品的GridView：行高之外再加上行间距
     */
    public static void setGroupGridViewHeight(GridView gridView) {
        setGridViewHeight(gridView);
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 2;
        // Ceiling division: 5 items in 2 columns give (5 + 1) / 2 = 3 rows, so two spacings are
        // added.
        int rows = (adapter.getCount() + columns - 1) / columns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height += gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
        gridView.setLayoutParams(params);
    }
}
