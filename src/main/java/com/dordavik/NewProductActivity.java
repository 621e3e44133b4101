/*
 * Shows a brand's trend products in a staggered grid over a brand background image, and opens a
 * product detail screen when a product is tapped. createLinearBody inflates the body and keeps the
 * grid; process then reads the intent extras, builds the image options and wires the grid click
 * listener. requestNetData posts the brand name for BrandTrendParser, and inflateContentViews
 * stores the resulting BrandTrend, loads its background and fills the grid. The click listener
 * reads the shared brandTrend field, so a tap looks up its product in whatever list
 * inflateContentViews last stored.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.BrandTrend;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.BrandTrendParser;
import com.ixmenex.auto.tools.Tools;
import com.dordavik.adapter.NewProductAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.HashMap;
import java.util.Map;

/**
 * @category 潮流新品
 * 
 */
public class NewProductActivity extends BaseActivity {

    private RelativeLayout newproduct_body;
    private StaggeredGridView staggeredGridView1;
    /**
     * Caches in memory and on disk and decodes as RGB_565, which takes two bytes per pixel instead
     * of the four of ARGB_8888.
     */
    private DisplayImageOptions options;
    private ImageView ivMainBg;
    private RelativeLayout webview_body;
    private DisplayImageOptions options1;
    private BrandTrend brandTrend;
    private String brandName;

    /**
     * Read from the "position" extra, and 0 when that extra is absent.
     */
    private int myPotion;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // The background ImageView sits outside the inflated body, three parent levels up, so it
        // is looked up there; this needs createLinearBody to have run first, since only it assigns
        // newproduct_body.
        ViewGroup vp = (ViewGroup) newproduct_body.getParent().getParent().getParent();// 父容器
        ivMainBg = (ImageView) vp.findViewById(R.id.ivMainBg);// 找到背景图ImageView控件

        brandName = getIntent().getStringExtra("brandName");
        myPotion = getIntent().getIntExtra("position", 0);
        imageLoader = ImageLoader.getInstance();
        ((TextView) findViewById(R.id.tv_title)).setText("潮流新品");
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Same settings as options, plus a placeholder drawable shown while the image is still
        // loading.
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.toubg)
                .build();

        staggeredGridView1.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {

            @Override
            public void onItemClick(StaggeredGridView adapterView, View view, int position, long id) {
                // Position 0 opens nothing, and position n maps to list element n - 1, so tapping
                // position 3 opens the product at index 2 of chaoliuxinpin_infoList; this relies
                // on brandTrend having been stored by inflateContentViews.
                if (position != 0) {
                    Intent intent = new Intent();
                    intent.setClass(NewProductActivity.this, ProductDetailShop2Activity.class);
                    intent.putExtra("productid",
                            brandTrend.chaoliuxinpin_infoList.get(position - 1).product_id);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void requestNetData() {
        Map<String, String> requestParam = new HashMap<String, String>();
        // brandName comes from the intent in process, so if that extra was missing this key maps
        // to null.
        requestParam.put("brandName", brandName);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BrandTrendParser.class,
                requestParam, HttpType.BRANDTREND);
    }

    @Override
    public void inflateContentViews(Object obj) {
        if (obj instanceof BrandTrend) {
            brandTrend = (BrandTrend) obj;
            // A null or empty product list leaves the grid without an adapter and skips the
            // background image as well.
            if (brandTrend.chaoliuxinpin_infoList != null
                    && brandTrend.chaoliuxinpin_infoList.size() > 0) {

                imageLoader.displayImage(
                        Tools.dealImageUrl(brandTrend.background, 480, 320), ivMainBg, options);

                NewProductAdapter adapter = new NewProductAdapter(this,
                        brandTrend.chaoliuxinpin_infoList, brandTrend.brand_pic);
                staggeredGridView1.setAdapter(adapter);
            }
        }
    }

    @Override
    protected View createLinearBody() {
        newproduct_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.newproduct_body,
                null);
        // Both views are kept in fields because process and inflateContentViews use them after
        // this returns.
        staggeredGridView1 = (StaggeredGridView) newproduct_body
                .findViewById(R.id.staggeredGridView1);

        return newproduct_body;
    }
}
