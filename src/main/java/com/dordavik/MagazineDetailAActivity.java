/*
 * Shows one magazine detail screen. It reads the magazine id, type and name from the launching
 * intent, asks the server for the detail, and fills a list: a header with a background picture, a
 * column of full-width images and intro text, the goods rows, and a footer that is either a bottom
 * image or a brand link. Every network reply comes back through inflateContentViews, which
 * branches on the result type: detail, favorite added (an Integer), favorite deleted, or brand
 * detail. The favorite button uses is_favorite and the isrequestFav guard as shared state, and
 * sends anonymous users to login first. Sharing goes through OnekeyShare and needs the detail to
 * have loaded. process uses the list view that createLinearBody assigns, so createLinearBody has
 * to run first.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.MagazineDetailAAdapter;
import com.ixmenex.auto.bean.BrandDetailNewBean;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.MagazineDetailBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.AddFavoriteParser;
import com.ixmenex.auto.parse.BrandDeatilNewParser;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.ixmenex.auto.parse.MagazineDetailParser;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.tools.ZanAndPingManager;
import com.bumptech.glide.Glide;
import com.dordavik.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MagazineDetailAActivity extends BaseActivity {

    /**
     * Read from the "zj_id" extra. It is sent as zj_id for the detail request and as productid for
     * the favorite calls; while it is null, tapping favorite sends nothing.
     */
    private String magazine_id;
    /**
     * Used only to build the share link.
     */
    private String zj_type;
    private DisplayImageOptions options;
    private String magazine_name;
    private RelativeLayout magazinedetaila_body;
    private RelativeLayout app_magazine_head;
    private LinearLayout magazinedetaila_footview;
    private LinearLayout magazinedetaila_topview;
    private Button btn_share;
    private Button btn_forgetpass;
    private TextView tv_content;
    private TextView tv_gobrand;
    private ImageView iv_brand;
    private ListView lv_magazinedetaila;
    /**
     * Latest detail result; it stays null until the first detail reply arrives, so the share and
     * brand handlers check it before use.
     */
    private MagazineDetailBean magazineDetailBean;
    /**
     * Backing list handed to the adapter in process; it is refilled in place so the adapter keeps
     * seeing the same instance.
     */
    ArrayList<MagazineDetailBean.Goods_info> goods_infoList;
    private MagazineDetailAAdapter mda;
    private ImageView iv_headbg;
    private ImageView btn_back;
    private BitmapUtils bitmapUtils;
    /**
     * True while a favorite add or delete is in flight; taps on the favorite button are ignored
     * until inflateContentViews or afterSuccessOrFail clears it.
     */
    private boolean isrequestFav;
    /**
     * Set from the detail reply and flipped by the add/delete replies; it picks both the request a
     * tap sends and the icon shown.
     */
    private int is_favorite;//1是已经收藏0是未收藏
    private LinearLayout ll_imggroup;

    @Override
    protected void initialize() {
        mHideInfoBar = true;  //是否隐藏状态栏以下，标题栏以上的title(及如果是手机显示时间通知那一块的栏)
        mHideTitleBar = true; //是否隐藏标题栏
        mHasTitle = true;  //是否有标题栏
        mHasNavigateBar = true; //是否有底端导航栏－购物，我的，设置
        footerstyle = 2;
        mShowBody = true; //是否显示内容页
        isShowLoadingPage = false; //是否显示加载数据界面，有些页面数据需要请求后台，显示loading动画，提高用户体验

        //可以在这里预先设置图片的显示设置
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list).build();

        //和前一页面之间的跳转页面工作
        Intent intent = this.getIntent();
        magazine_id = intent.getStringExtra("zj_id");
        zj_type = intent.getStringExtra("zj_type");
        magazine_name = intent.getStringExtra("magazine_name");
        // A missing or empty name falls back to the default title text.
        if(magazine_name == null || "".equals(magazine_name)){
            magazine_name = "精选";
        }
        bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.pic_default_home_modle);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pic_default_home_modle);
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves the memory for
        // the pictures loaded through bitmapUtils.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        ((TextView) this.findViewById(R.id.tv_title)).setText(magazine_name);
        magazinedetaila_topview = (LinearLayout) getLayoutInflater().inflate(R.layout.magazinedetaila_topview, null);
        iv_headbg = (ImageView) magazinedetaila_topview.findViewById(R.id.iv_headbg);
        ll_imggroup = (LinearLayout) magazinedetaila_topview.findViewById(R.id.ll_imggroup);
        tv_content = (TextView) magazinedetaila_topview.findViewById(R.id.tv_content);
        magazinedetaila_footview = (LinearLayout) getLayoutInflater().inflate(R.layout.magazinedetaila_footview, null);
        iv_brand = (ImageView) magazinedetaila_footview.findViewById(R.id.iv_brand);
        tv_gobrand = (TextView) magazinedetaila_footview.findViewById(R.id.tv_gobrand);
        // Header and footer are added before setAdapter, which ListView requires on older Android
        // versions.
        lv_magazinedetaila.addFooterView(magazinedetaila_footview);
        lv_magazinedetaila.addHeaderView(magazinedetaila_topview);
        goods_infoList = new ArrayList<MagazineDetailBean.Goods_info>();
        mda = new MagazineDetailAAdapter(this, goods_infoList);
        lv_magazinedetaila.setAdapter(mda);
        doListener();
    }

    /**
     * Wires the favorite button. Its click either opens login or sends an add or delete request,
     * depending on the session, the id, the in-flight flag and is_favorite.
     */
    private void doListener() {
        btn_forgetpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sessionId = SharedPreferencesTools.getInstance(MagazineDetailAActivity.this).getUsersession();
                // With no stored session the user goes to login with request code 10001;
                // onActivityResult then adds the favorite once a session exists.
                if(sessionId == null || "".equals(sessionId.trim())){
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(MagazineDetailAActivity.this, LoginHomeActivity.class);
                    intent.putExtra("flag", "back");
                    startActivityForResult(intent, 10001);

                }else {
                    if(magazine_id == null){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // A request is already pending, so this tap does nothing. The flag is set
                    // before the request is sent so that a quick second tap cannot send a
                    // duplicate.
                    if(isrequestFav){

                    }else{
                        isrequestFav = true;
                        if(is_favorite == 1){
                            delFavorite(magazine_id);
                        }else{
                            addFavorite(magazine_id);
                        }
                    }

                }
                // Both exits of this handler record the tap once; the null-id branch records it
                // before returning early.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Posts productid and type "magazine" to the add endpoint; the parsed reply is handled in
     * inflateContentViews.
     */
    private void addFavorite(String detailId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productid", detailId);
        params.put("type", "magazine");

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddFavoriteParser.class, params, HttpType.FAVORITEADD);
    }

    /**
     * Same parameters as addFavorite, but with the delete endpoint and parser, so the reply
     * arrives as a DeleteFavoriteBean.
     */
    private void delFavorite(String detailId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productid", detailId);
        params.put("type", "magazine");

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DeleteFavoriteParser.class, params, HttpType.FAVORITEDEL);
    }

    @Override
    protected void requestNetData() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("zj_id",magazine_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, MagazineDetailParser.class, hashMap, HttpType.MAGAZINEINFO, 100);
    }

    @Override
    public void inflateContentViews(Object obj) {
        if (obj instanceof MagazineDetailBean) {
            magazineDetailBean = (MagazineDetailBean) obj;
            // An empty detail returns here, before the flag reset at the bottom of the method.
            if (magazineDetailBean == null || magazineDetailBean.magazine_info_a == null) {
                return;
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("杂志ID", magazine_id);

            if(magazineDetailBean != null && magazineDetailBean.magazine_info_a != null){
                params.put("杂志名", magazineDetailBean.magazine_info_a.title);
            }

            // The favorite button stays hidden (see createHead) until this point, so it cannot be
            // tapped before its state is known.
            is_favorite = magazineDetailBean.is_favorite;
            if(is_favorite == 1){
                btn_forgetpass.setBackgroundResource(R.drawable.t_ico_like_hover);
            }else{
                btn_forgetpass.setBackgroundResource(R.drawable.t_ico_like_normal);
            }

            btn_forgetpass.setVisibility(View.VISIBLE);
            // Sizes the header picture to full screen width at a 330:496 height ratio; for
            // example, a width of 1080 gives 1080*330/496 = 718 in integer math.
            LinearLayout.LayoutParams bg_headbg = (LinearLayout.LayoutParams)iv_headbg.getLayoutParams();
            bg_headbg.width = Constant.screenWidth;
            bg_headbg.height = Constant.screenWidth*330/496;
            Glide.with(this).load(magazineDetailBean.magazine_info_a.background_url).placeholder(R.drawable.pic_default_product_list).into(iv_headbg);
            // When image paths are present, the image column is rebuilt; removing old children
            // first keeps a repeated reply from doubling the images.
            if(magazineDetailBean.magazine_info_a.pic_file_path != null && magazineDetailBean.magazine_info_a.pic_file_path.size() > 0){
                if(ll_imggroup.getChildCount() > 0){
                    ll_imggroup.removeAllViews();
                }
                for (String item:magazineDetailBean.magazine_info_a.pic_file_path){
                    final ImageView image_product = new ImageView(this);
                    image_product.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Loads each picture asynchronously. On completion its height is scaled to
                    // keep the aspect ratio at full screen width; for example, an 800x1200 bitmap
                    // on a 1080-wide screen becomes 1080*1200/800 = 1620 tall. If the view has no
                    // layout params yet, the size is parked in its tag instead.
                    bitmapUtils.display(image_product, item, new BitmapLoadCallBack<View>() {
                        @Override
                        public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            ImageView iv = (ImageView) container;
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            if(iv.getLayoutParams() != null){
                                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)iv.getLayoutParams();
                                imageParams.width = Constant.screenWidth;
                                imageParams.height = Constant.screenWidth*bitmapHeight/bitmapWidth;
                            }else{
                                iv.setTag(new LinearLayout.LayoutParams(Constant.screenWidth,Constant.screenWidth*bitmapHeight/bitmapWidth));
                            }
                            iv.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(View container, String s, Drawable drawable) {

                        }
                    });
                    // The tag is non-null only if onLoadCompleted already ran before this line; in
                    // that case its params are used when the view is added, otherwise default
                    // params apply.
                    if(image_product.getTag() != null){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)image_product.getTag();
                        ll_imggroup.addView(image_product,layoutParams);
                    }else{
                        ll_imggroup.addView(image_product);
                    }
                }
                // Second pass: any child with a drawing cache but no tag is sized to full width
                // from the cache dimensions, then tagged so it is not resized again.
                if(ll_imggroup.getChildCount() > 0){
                    for (int x=0;x<ll_imggroup.getChildCount();x++){
                        ImageView imageView = (ImageView) ll_imggroup.getChildAt(x);
                        if(imageView.getDrawingCache() != null){
                            int widthA = imageView.getDrawingCache().getWidth();
                            int heightA = imageView.getDrawingCache().getHeight();
                            if(imageView.getTag() == null){
                                imageView.getLayoutParams().width = Constant.screenWidth;
                                imageView.getLayoutParams().height = Constant.screenWidth*heightA/widthA;
                                imageView.setTag(imageView.getLayoutParams());
                            }

                        }
                    }
                }
            }
            if(magazineDetailBean.magazine_info_a.content != null){
                // Two full-width spaces are prefixed as a first-line indent.
                tv_content.setText("　　"+magazineDetailBean.magazine_info_a.content);
            }
            // The list is cleared rather than replaced so that the adapter built in process keeps
            // pointing at the same list.
            if(goods_infoList == null){
                goods_infoList = new ArrayList<MagazineDetailBean.Goods_info>();
            }else{
                goods_infoList.clear();
            }

            for (MagazineDetailBean.Goods_info dd:magazineDetailBean.magazine_info_a.goods_info){
                goods_infoList.add(dd);
            }

            if(mda == null){
                mda = new MagazineDetailAAdapter(this, goods_infoList);
                lv_magazinedetaila.setAdapter(mda);
            }else{
                mda.notifyDataSetChanged();
            }

            // A blank brand name (after trimming) shows the bottom image scaled to full width;
            // otherwise a text link is shown that loads that brand's detail through goNextPage.
            if("".equals(magazineDetailBean.magazine_info_a.brand_name.trim())){
                bitmapUtils.display(iv_brand, magazineDetailBean.magazine_info_a.bottom_img, new BitmapLoadCallBack<View>() {
                    @Override
                    public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        ImageView iv = (ImageView) container;
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        iv.getLayoutParams().width = Constant.screenWidth;
                        // Same aspect rule as the header images: the height is
                        // screenWidth*height/width, with the multiplication done first so the
                        // integer division loses less.
                        iv.getLayoutParams().height = Constant.screenWidth*height/width;
                        iv.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(View container, String s, Drawable drawable) {

                    }
                });
                iv_brand.setVisibility(View.VISIBLE);
                tv_gobrand.setVisibility(View.GONE);
            }else{
                tv_gobrand.setVisibility(View.VISIBLE);
                tv_gobrand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(magazineDetailBean != null && magazineDetailBean.magazine_info_a != null){
                            // Reads the brand name from the current bean at click time, so a later
                            // detail reply changes the target.
                            goNextPage(magazineDetailBean.magazine_info_a.brand_name);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                iv_brand.setVisibility(View.GONE);
            }
        } else if(obj instanceof Integer){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("专辑ID", magazine_id);
            if(magazineDetailBean != null && magazineDetailBean.magazine_info_a != null){
                params.put("专辑名称", magazineDetailBean.magazine_info_a.title);
            }

            is_favorite = 1;
            btn_forgetpass.setBackgroundResource(R.drawable.t_ico_like_hover);
            Toast.makeText(this, "添加收藏成功！", Toast.LENGTH_SHORT).show();
            ZanAndPingManager.getInstance(this).saveFavorite(magazine_id,1);
        }else if(obj instanceof DeleteFavoriteBean){
            is_favorite = 0;
            btn_forgetpass.setBackgroundResource(R.drawable.t_ico_like_normal);
            Toast.makeText(this, "取消收藏成功！", Toast.LENGTH_SHORT).show();
            ZanAndPingManager.getInstance(this).deleteFavorite(magazine_id,1);
        }else if(obj instanceof BrandDetailNewBean){
            BrandDetailNewBean brandDetailNewBean = (BrandDetailNewBean) obj;
            // When new_type is present, new_type, its argument and the alias are passed to
            // TypeArguTools.dohandle.
            if (!TextUtils.isEmpty(brandDetailNewBean.new_type)) {
                TypeArguTools.getInstance(MagazineDetailAActivity.this).dohandle(brandDetailNewBean.new_type, brandDetailNewBean.new_type_argu, brandDetailNewBean.alias);
            }
        }
        // Reached by every branch except the early return for an empty detail.
        isrequestFav = false;
    }

    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        isrequestFav = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String sessionId = SharedPreferencesTools.getInstance(MagazineDetailAActivity.this).getUsersession();
        if(requestCode == 10001 && sessionId != null && !"".equals(sessionId.trim())){
            mIsActive = true;
            isrequestFav = true;
            addFavorite(magazine_id);
        }
    }

    //重新创建中间内容body方法
    @Override
    protected View createLinearBody() {
        magazinedetaila_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.magazinedetaila_body, null);
        lv_magazinedetaila = (ListView) magazinedetaila_body.findViewById(R.id.lv_magazinedetaila);
        return magazinedetaila_body;
    }

    @Override
    protected View createHead() {
        app_magazine_head = (RelativeLayout) getLayoutInflater().inflate(R.layout.app_magazine_head, null);
        btn_share = (Button) app_magazine_head.findViewById(R.id.btn_share);
        btn_forgetpass = (Button) app_magazine_head.findViewById(R.id.btn_forgetpass);
        btn_forgetpass.setVisibility(View.GONE);
        btn_back = (ImageView) app_magazine_head.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded detail; before it arrives, a tap is only tracked.
                if(magazineDetailBean != null && magazineDetailBean.magazine_info_a != null){
                    shareUrl = "https://m.shop.example/faxianlist?zj_type="+ zj_type+"&zj_id="+magazine_id;
                    // Titles of 40 or more characters are cut to their first 39; a 45-character
                    // title becomes 39 characters, as does a 40-character one. The link and the
                    // site handle are then appended.
                    if(magazineDetailBean.magazine_info_a.title.length() >= 40){
                        shareText = magazineDetailBean.magazine_info_a.title.substring(0,39);
                    }else{
                        shareText = magazineDetailBean.magazine_info_a.title;
                    }
                    shareText = shareText+" "+shareUrl+" "+"@示例官方商城";
                    showShare(shareText,mylocalFile,shareUrl,magazineDetailBean.magazine_info_a.title);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return app_magazine_head;
    }

    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            int type = msg.what;
        }
    };

    /**
     * Share result listener. Cancel and errors are logged; completion posts what=111 to myhandler,
     * which was created as a field of this activity.
     */
    public class OneKeyShareCallback implements PlatformActionListener{
        public void onCancel(Platform platform, int action) {
            LogPrinter.debugError("cancel");
        }

        public void onComplete(Platform platform, int actin,
                               HashMap<String, Object> res) {
            myhandler.sendEmptyMessage(111);
        }

        public void onError(Platform platform, int action, Throwable t) {
            LogPrinter.debugError("onError"+t);
        }
    }

    /**
     * Called for each platform before sharing; it collects the share source, platform name,
     * magazine id and, when loaded, the title under Chinese keys.
     */
    public class ShareContentCustomizeDemo implements
            cn.sharesdk.onekeyshare.ShareContentCustomizeCallback {
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            HashMap<String,String> params = new HashMap<String, String>();
            params.put("分享来源", "杂志竖版");
            params.put("分享类型", platform.getName());
            params.put("杂志ID",magazine_id);

            if(magazineDetailBean != null && magazineDetailBean.magazine_info_a != null){
                params.put("杂志名",magazineDetailBean.magazine_info_a.title);
            }




        }
    }

    /**
     * Removes every space from the brand name, so "Foo Bar " becomes "FooBar"; a null name sends
     * no brandName parameter. The reply arrives as a BrandDetailNewBean in inflateContentViews.
     */
    public void goNextPage(String brandName) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (null != brandName) {
            params.put("brandName", brandName.replaceAll(" ", "").trim());
        }
        mRequestTask = new DataRequestTask(this, true);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BrandDeatilNewParser.class, params, HttpType.BRANDDETAIL20, 100);
    }

    /**
     * Local image used for sharing only when the detail has no background URL.
     */
    protected File mylocalFile;
    protected String shareText;
    private String shareUrl;// 分享专辑后用户点击该链接进入的连接地址
    /**
     * Builds and shows the share panel. A blank title falls back to a default, and the image
     * prefers the remote background URL over imageFile. The same url serves as title link, content
     * link and site link. It dereferences magazineDetailBean, so callers check it first, as the
     * share button does.
     */
    private void showShare(String text, File imageFile, String url,
                           String title) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        if (title != null && !"".equals(title)) {
            oks.setTitle(title);
        } else {
            oks.setTitle("示例分享");
        }
        oks.setTitleUrl(url); // 标题的超链接


        oks.setText(text);


        if (!TextUtils.isEmpty(magazineDetailBean.magazine_info_a.background_url)) {
            oks.setImageUrl(magazineDetailBean.magazine_info_a.background_url);
        } else if (imageFile != null) {
            oks.setImagePath(imageFile.getAbsolutePath());
        }



        // 分享内容的链接
        oks.setUrl(url);

        // site是分享此内容的网站名称
        oks.setSite(getString(com.mob.guard.R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // The result callback and the per-platform customizer are both set before show, so that
        // they are in place when the panel opens.
        oks.setCallback(new OneKeyShareCallback());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(this);
    }
}
