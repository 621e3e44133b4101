/*
 * Shows a horizontally snapping card list above a progress image that marks the card the list has
 * settled on. initView wires up the layout manager, snap helper, scroll listener, adapter and item
 * decoration. It draws the progress bitmap once for position 0 and redraws it each time scrolling
 * stops, using the adapter position of the snapped view. The adapter's setImageScale is called
 * last with the same list.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.adapter.SwiperProgressAdapter;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.tools.Tools;

import java.util.ArrayList;

//进度滑动view
public class SwiperProgressView1 extends LinearLayout {

    /**
     * Kept so the scroll listener can pass the item count to Tools.drawLinePoint on each redraw.
     */
    ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperProgress> swiperProgress;
    public Context context;

    private RecyclerView rv_swiperproccess;
    private ImageView iv_jindu;

    View inflate;
    public int mConsumeX;




                                       public SwiperProgressView1(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_swiperprocess_view, this);
    }

    public SwiperProgressView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_swiperprocess_view, this);
    }

    public SwiperProgressView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_swiperprocess_view, this);
    }


                                       public void initView(ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperProgress> swiperProgress) {
        this.swiperProgress=swiperProgress;
        iv_jindu=inflate.findViewById(R.id.iv_jindu);
        rv_swiperproccess=inflate.findViewById(R.id.rv_swiperproccess);

        SwiperProgressAdapter swiperProgressAdapter = new SwiperProgressAdapter(context,swiperProgress);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_swiperproccess.setLayoutManager(linearLayoutManager);
        // The snap helper settles the list on one child after each fling. The listener below asks
        // this same helper for that child, so the indicator follows the snapped card.
        LinearSnapHelper mLinearySnapHelper = new LinearSnapHelper();
        mLinearySnapHelper.attachToRecyclerView(rv_swiperproccess);
        // Draws the first indicator with index 0, before any scroll happens.
        Bitmap bitmap=Tools.drawLinePoint(swiperProgress.size(),0,context,20);
        iv_jindu.setImageBitmap(bitmap);
        rv_swiperproccess.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled, so the indicator is redrawn once per settled
                // scroll and not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView != null && recyclerView.getChildCount() > 0) {
                        try {
                            // findSnapView can return null. The resulting exception lands in the
                            // catch below and the indicator keeps its previous image.
                            View snapView = mLinearySnapHelper.findSnapView(recyclerView.getLayoutManager());
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) snapView.getLayoutParams();
                            int adapterPosition = params.getViewAdapterPosition();Log.e("onScrolled",adapterPosition+"");
                            Bitmap bitmap=Tools.drawLinePoint(swiperProgress.size(),adapterPosition,context,20);
                            iv_jindu.setImageBitmap(bitmap);
                        }catch (Exception e){

                        }

                    }
                }

            }

        });
        rv_swiperproccess.setAdapter(swiperProgressAdapter);
        // 20 dp converted to pixels with Constant.density; for example, a density of 3 gives 60.
        rv_swiperproccess.addItemDecoration(new SpacesItemDecoration((int)(20 * Constant.density)));
        swiperProgressAdapter.setImageScale(swiperProgress);

    }




    /**
     * Sets only the left offset, to 0, and leaves the other sides at RecyclerView's default of 0.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
        }
    }
}
