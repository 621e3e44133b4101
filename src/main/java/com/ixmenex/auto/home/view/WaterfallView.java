/*
 * Shows the waterfall section as a `RecyclerView` laid out in two vertical staggered columns. The
 * adapter is built from the data's left and right column lists. `initView` must be called after
 * construction, when the inflated layout already holds the recycler.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixmenex.auto.R;
import com.ixmenex.auto.home.adapter.WaterfallAdapter;
import com.ixmenex.auto.home.bean.Home40Bean;

public class WaterfallView extends LinearLayout {
    View inflate;
    public Context context;
    public WaterfallView(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_waterfall_view, this);
    }

    public WaterfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_waterfall_view, this);
    }

    public WaterfallView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_waterfall_view, this);

    }

    public void initView(Home40Bean.HomeData.HomeDataItem.Waterfall data){
        RecyclerView recy = findViewById(R.id.id_recyclerview);
        WaterfallAdapter adapter = new WaterfallAdapter(context, data.leftColumn,data.rightColumn);
        // Two spans, one per column list handed to the adapter, stacked vertically. Items in each
        // span keep their own heights.
        StaggeredGridLayoutManager sm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recy.setLayoutManager(sm);
        recy.setAdapter(adapter);
        // The image scale is set from the same data after the adapter is attached to the recycler.
        adapter.setImageScale(data);
    }
}
