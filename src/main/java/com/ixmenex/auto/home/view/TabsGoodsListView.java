/*
 * Shows a horizontal row of tab labels above a two-column grid of goods, with the grid first
 * filled from the first tab's item list. `initView` must be called once after construction, since
 * it looks up the child views in the inflated layout and wires both adapters. The field
 * `selectedposition` is shared state: the tab click listener writes it, and the tab adapter reads
 * it to decide which label is tinted pink. Tapping a tab swaps the grid's items for that tab's
 * list. Tapping a grid cell logs a click and opens the product detail screen with that item's id.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.bumptech.glide.Glide;
import com.dordavik.ProductDetailShop2Activity;
import com.dordavik.pageutil.HorizontalListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class TabsGoodsListView extends LinearLayout{

    public Context context;
    View inflate;
    GridView gv_goodslist;
    QuickAdapter tabsGoodsListQuickadapter;
    /**
     * Index of the highlighted tab. It starts at 0 to match the grid, which is first loaded with
     * `data.get(0)`'s list.
     */
    int selectedposition=0;
    public TabsGoodsListView(Context context) {
        super(context);
        this.context = context;
        // Because this view is passed as the root, the layout is attached to it, and `inflate` is
        // this view itself. The later `findViewById` calls search the inflated children.
        inflate = inflate(getContext(), R.layout.home40_tabsgoodslist_view, this);
    }

    public TabsGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_tabsgoodslist_view, this);
    }

    public TabsGoodsListView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_tabsgoodslist_view, this);

    }

    /**
     * Requires a non-empty list: the goods adapter below reads `data.get(0)` directly. Every tab
     * entity's `data.list` becomes the grid content when that tab is tapped.
     */
    public void initView(final ArrayList<Home40Bean.HomeData.HomeDataItem.TabsGoodsList> data){
        //标签列表展示
        final HorizontalListView hlv_tabslabel= inflate.findViewById(R.id.hlv_tabslabel);
        gv_goodslist= inflate.findViewById(R.id.gv_goodslist);
        // The tab strip height is 20/188 of the screen width, using integer division. For example,
        // 1080 * 20 / 188 = 114 px. Each tab cell below uses the same height.
        hlv_tabslabel.getLayoutParams().height= Constant.screenWidth*20/188;
        hlv_tabslabel.setAdapter(new QuickAdapter<Home40Bean.HomeData.HomeDataItem.TabsGoodsList>(context, R.layout.home40_tabsgoodslist_tabs,data) {

            @Override
            protected void convert(BaseAdapterHelper helper,
                                   Home40Bean.HomeData.HomeDataItem.TabsGoodsList entity) {
                if(entity!=null){
                    helper.setText(R.id.tv_recommendtitle, entity.name);
                    RelativeLayout rl_recommendtitlegroup=helper.getView(R.id.rl_recommendtitlegroup);
                    // Each tab is a quarter of the screen wide, so four tabs fill the strip and
                    // any further tabs must be scrolled to.
                    rl_recommendtitlegroup.getLayoutParams().width = (Constant.screenWidth) / 4;
                    rl_recommendtitlegroup.getLayoutParams().height= Constant.screenWidth*20/188;
                    TextView tv_title=helper.getView(R.id.tv_recommendtitle);
                    // The first time a label view is bound, its original `ColorStateList` is saved
                    // in a tag keyed by its own id. A recycled view that was tinted pink for the
                    // selected tab can then get its normal colours back.
                    if(tv_title.getTag(R.id.tv_recommendtitle)==null){
                        tv_title.setTag(R.id.tv_recommendtitle, tv_title.getTextColors());
                    }
                    // Only the tab whose adapter position equals `selectedposition` is pink. Every
                    // other tab has its saved colours restored, so no view is left with stale
                    // tinting.
                    if(selectedposition==helper.getPosition()){
                        helper.setTextColor(R.id.tv_recommendtitle,getResources().getColor(R.color.pink));
                    }else{
                        tv_title.setTextColor((ColorStateList) tv_title.getTag(R.id.tv_recommendtitle));
                    }
                }


            }

        });

        hlv_tabslabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Home40Bean.HomeData.HomeDataItem.TabsGoodsList entity=data.get(position);
                // The selection is updated before the notify, so the rebind below sees the new
                // index.
                selectedposition=position;
                ((QuickAdapter)hlv_tabslabel.getAdapter()).notifyDataSetChanged();
                ((QuickAdapter)gv_goodslist.getAdapter()).replaceAll(entity.data.list);
                ((QuickAdapter)gv_goodslist.getAdapter()).notifyDataSetChanged();
                // The grid is re-measured with the same call and argument used at first setup,
                // after the items have been replaced.
                GloableData.setGridViewHeight(gv_goodslist,2);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        //商品展示
        tabsGoodsListQuickadapter=new QuickAdapter<Home40Bean.HomeData.HomeDataItem.TabsGoodsList.TabsGoods.TabsGoodsItem>(context, R.layout.home40_tabsgoodslist_item, data.get(0).data.list) {
            @Override
            protected void convert(BaseAdapterHelper helper,
                                   Home40Bean.HomeData.HomeDataItem.TabsGoodsList.TabsGoods.TabsGoodsItem entity) {
                if (entity != null) {
                    helper.setText(R.id.tvBrandCatInfo, entity.name);
                    helper.setText(R.id.tvPrice, getResources().getString(R.string.yuan)+entity.price);
                    // The prices are compared as strings. For example, "10" and "10.0" count as
                    // different, and the struck-through market price is then shown.
                    if (!entity.price.equals(entity.mkt_price)) {
                        helper.setVisible(R.id.tvOrgPic, true);
                        TextView tv = helper.getView(R.id.tvOrgPic);
                        // The strike-through flag is ORed onto the existing paint flags. The flag
                        // stays set on a recycled view, but that view is only visible when a
                        // differing market price is displayed.
                        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        helper.setText(R.id.tvOrgPic, getResources().getString(R.string.yuan)+entity.mkt_price);
                    }  else {
                        helper.setVisible(R.id.tvOrgPic, false);
                    }
                    //有享标识展示
                    String usersession=SharedPreferencesTools.getInstance(context).getUsersession();

                    LinearLayout ll_cas_yxgroup=helper.getView(R.id.ll_cas_yxgroup);
                    // Only the exact value "y" shows the member-price group. `INVISIBLE` rather
                    // than `GONE` keeps its space, so the cells keep the same layout.
                    if("y".equals(entity.plus_price_flag)){
                        ll_cas_yxgroup.setVisibility(View.VISIBLE);
                        // A non-empty stored user session counts as logged in. Each branch resets
                        // the label, background, text and size that the other branch changes,
                        // because cell views are reused across items.
                        boolean b=!TextUtils.isEmpty(usersession);
                        if(b){
                            helper.setVisible(R.id.iv_youxianglabel,true);
                            helper.setText(R.id.tv_cas_yxprice,getResources().getString(R.string.yuan)+entity.plus_price);
                            TextView tv=helper.getView(R.id.tv_cas_yxprice);
                            tv.getLayoutParams().width= ViewGroup.LayoutParams.WRAP_CONTENT;
                            tv.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;
                            helper.setBackgroundRes(R.id.tv_cas_yxprice,0);
                        }else{
                            helper.setVisible(R.id.iv_youxianglabel,false);
                            helper.setBackgroundRes(R.id.tv_cas_yxprice,R.drawable.zk_laber);
                            helper.setText(R.id.tv_cas_yxprice,"");
                            TextView tv=helper.getView(R.id.tv_cas_yxprice);
                            // The fixed label size is in dp converted to px. For example, at
                            // density 3 it is 204 x 42 px.
                            tv.getLayoutParams().width=(int)(68*Constant.density);
                            tv.getLayoutParams().height=(int)(14*Constant.density);
                        }
                    }else{
                        ll_cas_yxgroup.setVisibility(View.INVISIBLE);
                    }

                    ImageView ivBrandCatItem = helper.getView(R.id.ivBrandCatItem);
                    LinearLayout ll_TextGroup=helper.getView(R.id.ll_textgroup);
                    // Text and image widths are half of the screen minus 60 dp. The image height
                    // keeps a 127:163 ratio. For example, on a 1080 px screen at density 3: (1080
                    // - 180) / 2 = 450 px wide, and 450 * 163 / 127 = 577 px high.
                    ll_TextGroup.getLayoutParams().width = (int)((Constant.screenWidth - 60* Constant.density) / 2);
                    ivBrandCatItem.getLayoutParams().width = (int)((Constant.screenWidth - 60* Constant.density) / 2);
                    ivBrandCatItem.getLayoutParams().height = ivBrandCatItem.getLayoutParams().width * 163 / 127;
                    //图片加载
                    Glide.with(context).load(entity.list_img_url).into(ivBrandCatItem);

                }
            }
        };

        gv_goodslist.setAdapter(tabsGoodsListQuickadapter);
        //测量gv高度
        GloableData.setGridViewHeight(gv_goodslist,2);

        //gv点击监听
        gv_goodslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the grid's adapter at click time, so it comes from the
                // currently selected tab's list.
                Home40Bean.HomeData.HomeDataItem.TabsGoodsList.TabsGoods.TabsGoodsItem entity = (Home40Bean.HomeData.HomeDataItem.TabsGoodsList.TabsGoods.TabsGoodsItem) ((QuickAdapter)gv_goodslist.getAdapter()).getItem(position);
                DataPointsUtils.sendCommonClick(entity.type_name,entity.id,"");
                Intent intent = new Intent(context, ProductDetailShop2Activity.class);
                // The detail screen receives the item id under the extra key "productid".
                intent.putExtra("productid", entity.id);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}
