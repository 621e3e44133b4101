/*
 * Shows one channel's products as a header image, a horizontal row of category tabs and a
 * two-column product grid. The screen reads the channel id and title from the launching intent in
 * process and posts the id to the server. The parsed ChannelBean comes back through
 * inflateContentViews, which hands the tab list to MyCategoryAdapter and the first tab's products
 * to MyChannelProductAdapter. Tapping a tab moves the highlight and swaps the grid's items through
 * showlistData, and tapping a product opens its detail page. The header button leads to the
 * account page or to login, depending on the stored session.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.BaseRecyclerAdapter;
import com.ixmenex.auto.bean.ChannelBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.ChannelProductParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Tools;
import com.dordavik.ProductDetailShop2Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout flags are set in initialize, views are wired in process and data arrives in
 * inflateContentViews. initView must run before any response, because setData and showlistData use
 * the adapters it creates.
 */
public class NewChannelProductActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout channelproduct_body;
    private LinearLayout channelproduct_headview;
    private Button btn_login;
    TextView tv_title;
    ImageView ivPic;
    private RecyclerView rv_categoryhead,lvLists;
    /**
     * Channel id from the launching intent's "channelid" extra, sent as the request's only
     * parameter.
     */
    private String channelid;
    /**
     * Last parsed response; setData reads the header picture and the category list from it.
     */
    private ChannelBean channelBean;
    /**
     * Single-row horizontal layout for the category tab strip, so tabs scroll sideways.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Grid adapter; the header image view is attached to it as a header, so the picture scrolls
     * with the products.
     */
    private MyChannelProductAdapter myChannelProductAdapter;
    /**
     * Shared image options for the header and product pictures: memory and disc caching, RGB_565
     * bitmaps, and a placeholder while loading.
     */
    private DisplayImageOptions options;

    /**
     * Configures the base screen chrome: title bar shown, no bottom navigation bar, footer style
     * 1, and no loading page.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 1;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    /**
     * Left empty because the request is started from process, after the channel id has been read
     * from the intent.
     */
    @Override
    protected void requestNetData() {

    }

    /**
     * Order matters: editHeader and initView must find their views before the title is set and
     * before the request is fired.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_notice_banner)
                .build();
        editHeader();
        initView();
        setClickListener();
        // Assumes the launching intent carries extras; a missing bundle would throw here.
        Bundle bundle = getIntent().getExtras();
        channelid = bundle.getString("channelid");
        String title = bundle.getString("title");
        tv_title.setText(title);
        rv_categoryhead.setHasFixedSize(true);

        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rv_categoryhead.setLayoutManager(layoutManager);
        requestChannelProduct(channelid); // get data
    }

    /**
     * Posts the channel id with ChannelProductParser as the response parser; the result is
     * delivered to inflateContentViews.
     */
    private void requestChannelProduct(String channelid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelid", channelid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ChannelProductParser.class, params,
                HttpType.CHANNELCATE,100);
    }

    /**
     * Ignores any result that is not a ChannelBean, so other response types leave the screen
     * unchanged.
     */
    @Override
    public void inflateContentViews(Object dataObj) {
        if(dataObj instanceof ChannelBean){
            channelBean = (ChannelBean) dataObj;
            setData();
        }
    }

    /**
     * Skips the header image when the picture URL is an empty string. The grid starts with the
     * first category, which matches the tab that MyCategoryAdapter highlights by default; with no
     * categories the grid keeps whatever it already holds.
     */
    private void setData() {
        if(!"".equals(channelBean.channel.pic)) {
            imageLoader.displayImage(channelBean.channel.pic, ivPic, options);
        }
        rv_categoryhead.setAdapter(new MyCategoryAdapter(channelBean.channel.categires.categories_pictext));
        if(channelBean.channel.categires.categories_pictext.size() > 0) {
            showlistData(channelBean.channel.categires.categories_pictext.get(0));
        }
    }

    /**
     * Reuses the shared header's btn_forgetpass button as the account entry, giving it the account
     * icon and no text. It is hidden here, but its click listener is still attached.
     */
    private void editHeader() {
        tv_title = (TextView)findViewById(R.id.tv_title);

        btn_login = (Button)findViewById(R.id.btn_forgetpass);
        btn_login.setVisibility(View.GONE);
        btn_login.setText("");
        btn_login.setBackgroundResource(R.drawable.btn_icon_mine_selector);
    }



    /**
     * Supplies the body layout to the base class; initView's findViewById calls depend on this
     * body being in place.
     */
    @Override
    protected View createLinearBody() {
        channelproduct_body = (RelativeLayout)getLayoutInflater().inflate(R.layout.newchannelproduct_body, null);
        return channelproduct_body;
    }

    /**
     * The header image comes from a separately inflated view, while the tab strip and grid come
     * from the activity body.
     */
    public void initView() {
        channelproduct_headview = (LinearLayout)getLayoutInflater().inflate(R.layout.channelproduct_headview,null);
        ivPic = (ImageView) channelproduct_headview.findViewById(R.id.iv_headimg);
        rv_categoryhead = findViewById(R.id.rv_categoryhead);
        // Sizes the header image to the full screen width at an 800:500 ratio, so a
        // 1080-pixel-wide screen gives 1080 × 500 / 800 = 675 pixels of height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPic.getLayoutParams();
        layoutParams.width = Constant.screenWidth;
        layoutParams.height = Constant.screenWidth * 500 / 800;

        lvLists = findViewById(R.id.lvLists);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        lvLists.setLayoutManager(gridLayoutManager);

        myChannelProductAdapter = new MyChannelProductAdapter();
        myChannelProductAdapter.setHeaderView(channelproduct_headview);
        lvLists.setAdapter(myChannelProductAdapter);
    }

    public void setClickListener() {
        btn_login.setOnClickListener(this);
    }

    /**
     * Only the account button is handled. A non-blank stored session opens MyAimerActivity with
     * current page 11, which is also stored as "CURRENTPAGE" in the shared record map; otherwise
     * it opens LoginHomeActivity. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance
     * forward instead of stacking a new one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forgetpass:
                String usersession = SharedPreferencesTools.getInstance(NewChannelProductActivity.this).getUsersession();
                Intent intent = new Intent();
                if (usersession != null && !"".equals(usersession.trim())) {

                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
                    intent.putExtra("currentpage", 11);

                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(NewChannelProductActivity.this, MyAimerActivity.class);
                    startActivity(intent);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(NewChannelProductActivity.this, LoginHomeActivity.class);
                    startActivity(intent);
                }
                break;
        }
        // Reports every click to the analytics helper, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Category tab strip that keeps one selection flag per tab in isClicks, parallel to mData by
     * index.
     */
    class MyCategoryAdapter extends RecyclerView.Adapter<MyCategoryAdapter.CategoryViewHolder> {

        private List<ChannelBean.Channel.Categiry.CategiryPicText> mData;
        private List<Boolean> isClicks;//存储判断TextView是否点击的集合

        /**
         * Builds one flag per category, with only index 0 set, so the first tab starts
         * highlighted; an empty list gives no flags.
         */
        public MyCategoryAdapter(List<ChannelBean.Channel.Categiry.CategiryPicText> mData) {
            this.mData = mData;
            isClicks = new ArrayList<>();
            //默认点第一个
            for (int i = 0; i < mData.size(); i++) {
                if (i == 0) {
                    isClicks.add(true);
                } else {
                    isClicks.add(false);
                }
            }
        }

        /**
         * Replaces the categories and redraws; isClicks keeps the size it had at construction.
         */
        public void updateData(List<ChannelBean.Channel.Categiry.CategiryPicText> mData){
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.channelcategory_headitem,
                    parent, false);
            return new CategoryViewHolder(inflate);
        }

        /**
         * A selected tab is drawn in pink with the channel_line background, and any other tab in
         * dark gray with channel_line_no.
         */
        @Override
        public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
            holder.tv_categorycontent. setText(mData.get(position).title);
            if (isClicks.get(position)) {
                holder.tv_categorycontent.setTextColor(getResources().getColor(R.color.pink));
                holder.tv_categorycontent.setBackgroundResource(R.drawable.channel_line);
            } else {
                holder.tv_categorycontent.setTextColor(Color.parseColor("#333333"));
                holder.tv_categorycontent.setBackgroundResource(R.drawable.channel_line_no);
            }

            //条目全局点击
            holder.ll_titleview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);//将所有的值清空为false
                    }
                    isClicks.set(position, true);//将当前点击的这个设置为true，然后更新
                    notifyDataSetChanged();
                    showlistData(mData.get(position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list.
            return mData == null? 0:mData.size();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {

            final TextView tv_categorycontent;
            final LinearLayout ll_titleview;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                ll_titleview = itemView.findViewById(R.id.ll_titleview);
                tv_categorycontent = (TextView) itemView.findViewById(R.id.tv_categorycontent);
            }
        }
    }

    private void showlistData(ChannelBean.Channel.Categiry.CategiryPicText categiryPicText) {
        // A category with a null or empty list clears the grid.
        if(categiryPicText.list != null && categiryPicText.list.size() > 0) {
            myChannelProductAdapter.updateDatas(categiryPicText.list);
        } else {
            myChannelProductAdapter.updateDatas(new ArrayList<>());
        }
    }


    /**
     * Product grid adapter. Its header view and item list are managed by BaseRecyclerAdapter, and
     * onBind receives the item already resolved for RealPosition.
     */
    public class MyChannelProductAdapter extends BaseRecyclerAdapter<ChannelBean.Channel.Categiry.CategiryPicText.CategiryProduct> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.channelproductnew_item,
                    parent, false);
            return new ProductViewHolder(inflate);
        }

        /**
         * Holders are recycled, so the pending image load is cancelled and the placeholder set
         * whenever a product has no picture; otherwise a picture meant for an earlier product
         * could land on this cell.
         */
        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, ChannelBean.Channel.Categiry.CategiryPicText.CategiryProduct data) {
            if (viewHolder instanceof ProductViewHolder) {
                ProductViewHolder holder = (ProductViewHolder) viewHolder;
                if(data.pic != null) {
                    // Requests the picture through Tools.dealImageUrl with 160 and 200 as size
                    // arguments.
                    imageLoader.displayImage(Tools.dealImageUrl(data.pic,160,200), holder.ivBrandCatItem, options);
                } else {
                    imageLoader.cancelDisplayTask(holder.ivBrandCatItem);
                    holder.ivBrandCatItem.setImageResource(R.drawable.pic_default_notice_banner);
                }
                if(data.name != null) {
                    holder.tvBrandCatInfo.setText(data.name);
                }
                 // The original price is shown struck through only when price1 is non-empty and
                 // differs from price. For example, price "199" with price1 "299" shows both,
                 // while equal values hide the original. When price is null, the price text is
                 // cleared and tvOrgPic is hidden.
                 if(data.price != null) {
                     if(data.price.value != null) {
                         holder.tvBrandCatPrice.setText(getResources().getString(R.string.yuan) + data.price.value);
                     }
                     if(data.price1 != null){
                         if(data.price1.value != null && !"".equals(data.price1.value)){
                             if(!data.price1.value.equals(data.price.value)) {
                                 holder.tvOrgPic.setVisibility(View.VISIBLE);
                                 holder.tvOrgPic.setText(getResources().getString(R.string.yuan) + data.price1.value);
                                 holder.tvOrgPic.setPaintFlags(holder.tvOrgPic.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                             }else{
                                 holder.tvOrgPic.setVisibility(View.GONE);
                             }
                         }else{
                             holder.tvOrgPic.setVisibility(View.GONE);
                         }
                     }else{
                         holder.tvOrgPic.setVisibility(View.GONE);
                     }
                 }else{
                     holder.tvBrandCatPrice.setText("");
                     holder.tvOrgPic.setVisibility(View.GONE);
                 }
                // Opens ProductDetailShop2Activity with the product's id as the "productid" extra.
                holder.ll_allchannelproduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String productid = data.id;
                        Intent intent = new Intent();
                        intent.setClass(NewChannelProductActivity.this, ProductDetailShop2Activity.class);
                        intent.putExtra("productid", productid);
                        NewChannelProductActivity.this.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

        /**
         * Caches the cell's views once per holder so onBind does not look them up again.
         */
        class ProductViewHolder extends BaseRecyclerAdapter.Holder {

            LinearLayout ll_allchannelproduct;
            TextView tvBrandCatInfo,tvBrandCatPrice,tvOrgPic;
            ImageView ivBrandCatItem;

            public ProductViewHolder(View itemView) {
                super(itemView);
                ll_allchannelproduct = (LinearLayout) itemView.findViewById(R.id.ll_allchannelproduct);
                tvBrandCatInfo = (TextView) itemView.findViewById(R.id.tvBrandCatInfo);
                tvBrandCatPrice = (TextView) itemView.findViewById(R.id.tvBrandCatPrice);
                tvOrgPic = (TextView) itemView.findViewById(R.id.tvOrgPic);
                ivBrandCatItem = (ImageView) itemView.findViewById(R.id.ivBrandCatItem);
            }
        }
    }
}
