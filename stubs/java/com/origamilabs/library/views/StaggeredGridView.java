/*
 * Stand-in for origamilabs StaggeredGridView (com.origamilabs.library.views, not served): a
 * scrolling view that lays the adapter's views out in two columns, each new view going under the
 * shorter column, rebuilt when the adapter's data changes; a tap on a view calls the item-click
 * listener with its position.
 */
package com.origamilabs.library.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

public class StaggeredGridView extends ScrollView {

    public interface OnItemClickListener {
        void onItemClick(StaggeredGridView parent, View view, int position, long id);
    }

    /**
     * The column count is fixed at two in this stub. The library can set it in code or from layout
     * attributes.
     */
    private static final int COLUMN_COUNT = 2;

    private final LinearLayout[] columns = new LinearLayout[COLUMN_COUNT];
    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMN_COUNT; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            row.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void fill() {
        int[] heights = new int[COLUMN_COUNT];
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        if (adapter == null) {
            return;
        }
        int columnWidth = getWidth() > 0 ? getWidth() / COLUMN_COUNT : getResources().getDisplayMetrics().widthPixels / COLUMN_COUNT;
        for (int i = 0; i < adapter.getCount(); i++) {
            int shortest = 0;
            for (int c = 1; c < COLUMN_COUNT; c++) {
                if (heights[c] < heights[shortest]) {
                    shortest = c;
                }
            }
            final int position = i;
            // A null convertView is passed every time, so each fill builds every item view anew;
            // the library recycles views as they scroll away.
            final View view = adapter.getView(i, null, columns[shortest]);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(StaggeredGridView.this, view, position, adapter.getItemId(position));
                    }
                }
            });
            columns[shortest].addView(view);
            view.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heights[shortest] += view.getMeasuredHeight();
        }
    }
}
