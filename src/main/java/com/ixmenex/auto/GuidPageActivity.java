/*
 * Runs a three-page swipeable introduction with a dot indicator that is redrawn as a single bitmap
 * on each page change. initDatas builds the page views before process hands that same list to
 * GuidePagerAdapter. Only the last page reacts to a tap. The tap stores a first-start flag in
 * shared preferences, records page 7 both in a singleton map and as an extra, opens Home40Activity
 * and finishes this screen. The screen is switched to fullscreen before the base process runs.
 */
package com.ixmenex.auto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Tools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GuidPageActivity extends BaseActivity {
    ViewPager guideviewpager;
    RelativeLayout guideBody;
    /**
     * A single ImageView whose bitmap holds all the dots, so the indicator changes by swapping the
     * bitmap, not by updating separate views.
     */
    ImageView shownum;
    ArrayList<View> views;
    GuidePagerAdapter guidPagerAdapter;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = false;
        mShowBody = true;
        isShowLoadingPage=false;
    }

    @Override
    protected View createLinearBody() {
        guideBody = (RelativeLayout) getLayoutInflater().inflate(R.layout.guide_body, null);
        guideviewpager = (ViewPager) guideBody.findViewById(R.id.guideviewpager);
        shownum = (ImageView) guideBody.findViewById(R.id.shownum);
        return guideBody;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Must come first, because the adapter built below takes the views list that this call
        // fills.
        initDatas();
        // The literal 3 is repeated in onPageSelected and equals the number of pages built in
        // initDatas; keep them in step if pages are added. The initial selected index is 0 to
        // match the first page.
        Bitmap dots=Tools.drawPoint(3, 0, this, R.drawable.guide_dot_white, R.drawable.guide_dot_red,10);
        shownum.setImageBitmap(dots);
        guidPagerAdapter = new GuidePagerAdapter(views);
        guideviewpager.setAdapter(guidPagerAdapter);
        doListener();
        // FLAG_FULLSCREEN is set on the window before the base class's process runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.process(savedInstanceState);
    }

    private void doListener() {
        guideviewpager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Redraws the whole indicator bitmap with the new page as the selected
                        // index.
                        Bitmap dots=Tools.drawPoint(3, position,GuidPageActivity.this , R.drawable.guide_dot_white, R.drawable.guide_dot_red,10);
                        shownum.setImageBitmap(dots);
                        views.size();
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });


    }

    private void initDatas() {
        getLayoutInflater();
        // 将要分页显示的View装入数组中
        views = new ArrayList<View>();
        // CENTER_CROP scales each image to fill the pager and crops whatever overflows, so there
        // are no empty bands on screens of other shapes.
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.guide1);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        views.add(view);
        ImageView view2 = new ImageView(this);
        view2.setImageResource(R.drawable.guide2);
        view2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        views.add(view2);
        ImageView view3 = new ImageView(this);
        view3.setImageResource(R.drawable.guide3);
        view3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        views.add(view3);
        // Only the third page gets a click listener; the first two can only be swiped past.
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisted under the key nofirststart so later launches can tell the introduction
                // was already shown.
                SharedPreferencesTools.getInstance(GuidPageActivity.this).putBoolean(
                        "nofirststart", true);
                Intent i = new Intent(GuidPageActivity.this, Home40Activity.class);
                // REORDER_TO_FRONT brings an existing Home40Activity forward instead of stacking a
                // new one, and finish() then takes the introduction off the back stack.
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // The target page is recorded twice: as the string "7" in the singleton record map
                // and as the int extra currentpage.
                SingletonRecord.getInstance().getRecordMap()
                        .put("CURRENTPAGE", "7");
                i.putExtra("currentpage", 7);
                startActivity(i);
                finish();
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 引导页面适配器
     */
    public class GuidePagerAdapter extends PagerAdapter {
        // 界面列表
        public List<View> views;

        /**
         * Keeps the caller's list itself, so page count and content follow whatever that list
         * holds.
         */
        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        // 获得当前界面数
        public int getCount() {
            return views.size();
        }

        @Override
        // 判断是否由对象生成界面
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, so identity comparison is enough.
            return (view == object);
        }

        /**
         * Pages are created once in initDatas and reused, so instantiation only attaches the
         * existing view and returns it as the key, and destroyItem detaches the same view by
         * position.
         */
        @Override
        // 初始化position位置的界面
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        // 销毁position位置的界面
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

    }

    @Override
    public void inflateContentViews(Object object) {

    }

    @Override
    protected void requestNetData() {

    }
}
