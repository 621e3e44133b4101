/*
 * Builds the cards of a home discovery feed from a Faxian record and adds them to a LinearLayout
 * the caller supplies, picking one of five layouts by the record's zj_type string "1" to "5".
 * showHomeFaxian inflates a new card through creatView on each call. showListFaxian first looks
 * inside the container for a card of the same type and refills it through the view holder stored
 * in its tag, and rebuilds only when no card matches. Each showX builder inflates a layout, binds
 * its views into a holder, tags the root with that holder and hands off to a showXContent method,
 * so one fill routine serves both new and reused cards. Clicks open detail, product, login or
 * posting screens through the Activity held by the shared instance, and in editor mode the clear
 * button passes the record's zj_id to the caller's callback.
 */
package com.dordavik.pageutil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Home30Bean.Faxian;
import com.ixmenex.auto.bean.Home30Bean.Goods;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.ZanAndPingManager;
import com.dordavik.HuatiDetailActivity;
import com.dordavik.MagazineDetailAActivity;
import com.dordavik.MagazineDetailBActivity;
import com.dordavik.ProductDetailShop2Activity;
import com.dordavik.ShaiTuWriteCommentActivity;
import com.dordavik.ShequDetailActivity;
import com.dordavik.adapter.JingxuanProductAdapter;
import com.dordavik.adapter.ShequAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 首页发现功能展现形式
 * 1_精选，2_专辑，3_话题，4_社区，5_Ta说
 */
public class FaxianUtil {
    /**
     * One shared instance. Each getInstance call sets the Activity that later inflating and
     * navigation use.
     */
    private static FaxianUtil faxianUtil;
    /**
     * The anonymous listeners below reach this field through the outer instance when they are
     * clicked. A click therefore starts its screen from whichever Activity was last passed to
     * getInstance, which need not be the one that built the card.
     */
    private Activity activity;

    /**
     * Universal Image Loader's process-wide loader, used with options for every picture in the
     * cards.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    private FaxianUtil(Activity activity) {
        this.activity = activity;
        // Built once per instance. Images are cached in memory and on disk and decoded as RGB_565
        // (two bytes per pixel). The same default shop picture is shown while loading, after a
        // failure and for an empty URI.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_shop)
                .showImageOnFail(R.drawable.pic_default_shop)
                .showImageForEmptyUri(R.drawable.pic_default_shop)
                .build();
    }

    /**
     * Only the first call's Activity reaches the constructor, so the image options built there
     * last for the life of the instance. Every call, the first included, then overwrites the
     * stored Activity.
     */
    public static FaxianUtil getInstance(Activity activity) {
        if (faxianUtil == null) {
            faxianUtil = new FaxianUtil(activity);
        }
        faxianUtil.activity = activity;
        return faxianUtil;
    }

    /**
     * Appends a new card each time and never clears the container, so two calls on the same layout
     * leave two cards. A null callback is replaced by a no-op before anything else runs. A null
     * container then makes the call do nothing.
     */
    public void showHomeFaxian(LinearLayout llFaxian, Faxian faxian, boolean isEditor, CallBackkListener<String> callBackkListener) {
        if (callBackkListener == null) {
            callBackkListener = new CallBackkListener<String>() {
                @Override
                public boolean doHandler(String t) {
                    return false;
                }
            };
        }

        if (llFaxian == null) {
            return;
        }
        creatView(llFaxian, faxian, isEditor, callBackkListener);
    }

    public void showListFaxian(LinearLayout llFaxian, Faxian faxian, boolean isEditor, CallBackkListener<String> callBackkListener) {
        if (callBackkListener == null) {
            callBackkListener = new CallBackkListener<String>() {
                @Override
                public boolean doHandler(String t) {
                    return false;
                }
            };
        }
        // The null check comes after the callback default, so a null container returns with
        // nothing built.
        if (llFaxian == null) {
            return;
        }

        boolean isEmpty = faxian.isEmpty;
        // Reuse path for recycled rows. If a child has the root id of the layout that matches
        // zj_type, the row already holds that card type, and its tagged holder is refilled in
        // place. Example: a row that held an album card and now gets zj_type "4" finds no
        // ll_shequ, falls to the else branch, is emptied and is rebuilt as a community card.
        if (llFaxian.getChildCount() > 0) {//已经说明布局中含有子view，可以判断布局是否为想要布局
            if ("1".equals(faxian.zj_type) && llFaxian.findViewById(R.id.rl_jingxuan) != null) {
                View tempView = llFaxian.findViewById(R.id.rl_jingxuan);
                // This cast relies on the builder for this type having stored exactly this holder
                // class as the root's tag.
                JingxuanViewHolder supportViewHolder = (JingxuanViewHolder) tempView.getTag();
                showJingxuanContent(supportViewHolder, faxian, isEditor, callBackkListener);
            } else if ("2".equals(faxian.zj_type) && llFaxian.findViewById(R.id.rl_zhuanji) != null) {
                View tempView = llFaxian.findViewById(R.id.rl_zhuanji);
                ZuanjiViewHolder supportViewHolder = (ZuanjiViewHolder) tempView.getTag();
                showZuanjiContent(supportViewHolder, faxian, isEditor, callBackkListener);
            } else if ("3".equals(faxian.zj_type) && llFaxian.findViewById(R.id.ll_huati) != null) {
                View tempView = llFaxian.findViewById(R.id.ll_huati);
                HuatiViewHolder supportViewHolder = (HuatiViewHolder) tempView.getTag();
                showHuatiContent(faxian, supportViewHolder);
            } else if ("4".equals(faxian.zj_type) && llFaxian.findViewById(R.id.ll_shequ) != null) {
                View tempView = llFaxian.findViewById(R.id.ll_shequ);
                ShequHolder supportViewHolder = (ShequHolder) tempView.getTag();
                showShequContent(faxian, supportViewHolder);
            } else if ("5".equals(faxian.zj_type) && llFaxian.findViewById(R.id.ll_tashuo) != null) {
                View tempView = llFaxian.findViewById(R.id.ll_tashuo);
                TashuoHolder supportViewHolder = (TashuoHolder) tempView.getTag();
                showTashuoContent(faxian, supportViewHolder);
            } else {
                // Clearing first keeps the row to a single card, because creatView only appends.
                llFaxian.removeAllViews();
                creatView(llFaxian, faxian, isEditor, callBackkListener);
            }

        } else {
            // An empty container, such as a newly created row, gets the card built directly.
            creatView(llFaxian, faxian, isEditor, callBackkListener);
        }

    }

    /**
     * Dispatches with equals on string constants, so a null zj_type matches no branch. Any value
     * other than "1" to "5" adds nothing to the container.
     */
    private void creatView(LinearLayout llFaxian, Faxian faxian, boolean isEditor, CallBackkListener<String> callBackkListener) {
        if ("1".equals(faxian.zj_type)) {
            showJingxuan(llFaxian, faxian, isEditor, callBackkListener);
        } else if ("2".equals(faxian.zj_type)) {
            showZuanji(llFaxian, faxian, isEditor, callBackkListener);
        } else if ("3".equals(faxian.zj_type)) {
            showHuati(llFaxian, faxian);
        } else if ("4".equals(faxian.zj_type)) {
            showShequ(llFaxian, faxian);
        } else if ("5".equals(faxian.zj_type)) {
            showTashuo(llFaxian, faxian);
        }
    }


    //显示精选
    public void showJingxuan(LinearLayout llFaxian, final Faxian faxian, boolean isEditor, CallBackkListener<String> callBackkListener) {

        // A null record adds nothing.
        if (faxian == null) {
            return;
        }

        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied.
        // addView later gives the card the container's default layout params.
        View home_jingxuan = activity.getLayoutInflater().inflate(R.layout.home_jingxuan, null);
        final JingxuanViewHolder viewHolder = new JingxuanViewHolder();

        viewHolder.home_jingxuan = home_jingxuan;
        viewHolder.iv_topjingxuan = (ImageView) home_jingxuan.findViewById(R.id.iv_topjingxuan);
        viewHolder.mag_jingxuanproduct = (HorizontalListView) home_jingxuan.findViewById(R.id.mag_jingxuanproduct);
        viewHolder.btn_clear = (Button) home_jingxuan.findViewById(R.id.btn_clear);
        // showListFaxian reads this tag back to refill the card without inflating it again.
        home_jingxuan.setTag(viewHolder);

        // Content is filled before the view is attached, so the first layout pass already sees the
        // computed sizes.
        showJingxuanContent(viewHolder, faxian, isEditor, callBackkListener);

        llFaxian.addView(home_jingxuan);
    }

    /**
     * Also runs on reused cards, so each branch sets visibility both ways and every listener is
     * set again. The new listeners capture this call's faxian and replace those bound to the
     * previous record.
     */
    private void showJingxuanContent(final JingxuanViewHolder viewHolder, final Faxian faxian, boolean isEditor, final CallBackkListener<String> callBackkListener) {
        // In editor mode the clear button is visible. Otherwise GONE removes it from the layout
        // instead of leaving empty space.
        if (isEditor) {
            viewHolder.btn_clear.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btn_clear.setVisibility(View.GONE);
        }

        //顶部图片
        if (faxian.pic != null && faxian.pic.size() > 0) {
            // Full screen width at a 496:231 aspect. For a 1080 px screen the height is 1080 * 231
            // / 496 = 249480 / 496, truncated to 502 px. Only the first entry of pic is shown.
            viewHolder.iv_topjingxuan.getLayoutParams().width = Constant.screenWidth;
            viewHolder.iv_topjingxuan.getLayoutParams().height = viewHolder.iv_topjingxuan.getLayoutParams().width * 231 / (496);
            imageLoader.displayImage(faxian.pic.get(0), viewHolder.iv_topjingxuan, options);
            viewHolder.iv_topjingxuan.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_topjingxuan.setVisibility(View.GONE);
        }

        //商品
        if (faxian.goods != null && faxian.goods.size() > 0) {
            // Integer steps run left to right, so the quarter width is truncated before scaling.
            // For 1080 px: 270 * 615 / 496 = 166050 / 496, truncated to 334 px, which is the
            // height of a quarter-width box at 496:615.
            viewHolder.mag_jingxuanproduct.getLayoutParams().height = Constant.screenWidth / 4 * (615) / (496);
            // The cast requires the Activity given to getInstance to be a BaseActivity, or a
            // ClassCastException is thrown here.
            JingxuanProductAdapter ma = new JingxuanProductAdapter((BaseActivity) activity, faxian.goods);
            viewHolder.mag_jingxuanproduct.setAdapter(ma);
            viewHolder.mag_jingxuanproduct.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mag_jingxuanproduct.setVisibility(View.GONE);
        }

        // Set even when the list is hidden. The position indexes faxian.goods, the same list given
        // to the adapter, and its id becomes the product id for the detail screen.
        viewHolder.mag_jingxuanproduct.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (faxian != null && faxian.goods != null) {
                    Goods goods = faxian.goods.get(position);
                    Intent intent = new Intent(activity, ProductDetailShop2Activity.class);
                    intent.putExtra("productid", goods.id);
                    activity.startActivity(intent);
                }
                // The analytics call runs whether or not a screen was opened.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // A tap elsewhere on the card opens the magazine detail with the record's id and type. The
        // title extra is fixed to this card type's label.
        viewHolder.home_jingxuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("magazine_name", "精选");
                intent.putExtra("zj_id", faxian.zj_id);
                intent.putExtra("zj_type", faxian.zj_type);
                intent.setClass(activity, MagazineDetailAActivity.class);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Passes the record's zj_id to the caller's callback and ignores the boolean it returns.
        viewHolder.btn_clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (callBackkListener != null) {
                    callBackkListener.doHandler(faxian.zj_id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    //显示专辑
    public void showZuanji(LinearLayout llFaxian, final Faxian faxian, boolean isEditor, CallBackkListener<String> callBackkListener) {
        // A null record adds nothing.
        if (faxian == null) {
            return;
        }
        View home_zhuanji = activity.getLayoutInflater().inflate(R.layout.home_zhuanji, null);
        final ZuanjiViewHolder viewHolder = new ZuanjiViewHolder();
        viewHolder.home_zhuanji = home_zhuanji;
        viewHolder.iv_topzhuanji = (ImageView) home_zhuanji.findViewById(R.id.iv_topzhuanji);
        viewHolder.tv_title = (TextView) home_zhuanji.findViewById(R.id.tv_title);
        viewHolder.tv_type = (TextView) home_zhuanji.findViewById(R.id.tv_type);
        viewHolder.tv_author = (TextView) home_zhuanji.findViewById(R.id.tv_author);
        viewHolder.tv_xinnum = (TextView) home_zhuanji.findViewById(R.id.tv_xinnum);
        viewHolder.tv_label = (TextView) home_zhuanji.findViewById(R.id.tv_label);
        viewHolder.btn_clear = (Button) home_zhuanji.findViewById(R.id.btn_clear);
        home_zhuanji.setTag(viewHolder);

        showZuanjiContent(viewHolder, faxian, isEditor, callBackkListener);
        llFaxian.addView(home_zhuanji);
    }

    private void showZuanjiContent(final ZuanjiViewHolder viewHolder, final Faxian faxian, boolean isEditor, final CallBackkListener<String> callBackkListener) {
        if (isEditor) {
            viewHolder.btn_clear.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btn_clear.setVisibility(View.GONE);
        }
        //顶部图片
        if (faxian.pic != null && faxian.pic.size() > 0) {
            // Width leaves 16 dp on each side and height keeps a 690:360 aspect. For a 1080 px
            // screen at density 3: 1080 - 96 = 984 px wide, and 984 * 360 / 690 = 354240 / 690,
            // truncated to 513 px high.
            viewHolder.iv_topzhuanji.getLayoutParams().width = (int) (Constant.screenWidth - 32 * Constant.density);//16+16所占的像素
            viewHolder.iv_topzhuanji.getLayoutParams().height = viewHolder.iv_topzhuanji.getLayoutParams().width * 360 / (690);
            imageLoader.displayImage(faxian.pic.get(0), viewHolder.iv_topzhuanji, options);
            viewHolder.iv_topzhuanji.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_topzhuanji.setVisibility(View.GONE);
        }

        //标题
        if (faxian.title != null && !"".equals(faxian.title)) {
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setText(faxian.title);
        } else {
            // A null or empty title hides the view instead of leaving a blank line.
            viewHolder.tv_title.setVisibility(View.GONE);
        }
        //类型
        viewHolder.tv_type.setText("专辑");
        //作者
        if (faxian.writer != null && faxian.writer.contains("@")) {
            viewHolder.tv_author.setText(faxian.writer + "");
        } else {
            // A writer with no "@" gets one put in front. A null writer becomes "@null" through
            // string concatenation.
            viewHolder.tv_author.setText("@" + faxian.writer);
        }

        //心数、或流言啊
        int xinnums = Integer.parseInt(faxian.likecount);
        // Integer.parseInt throws NumberFormatException when likecount is null or not a plain
        // integer, which stops the whole fill. The shown count is the server count plus the
        // locally tracked favorite change for this id, floored at zero: likecount "5" with a local
        // total of -7 gives -2, shown as 0.
        int zannums = xinnums + ZanAndPingManager.getInstance(activity).getTotalFavorite(faxian.zj_id) >= 0 ? xinnums + ZanAndPingManager.getInstance(activity).getTotalFavorite(faxian.zj_id) : 0;
        viewHolder.tv_xinnum.setText(zannums + "");
        //标签
        viewHolder.tv_label.setText(faxian.biaoqian);

        // Album cards open MagazineDetailBActivity, not the featured card's
        // MagazineDetailAActivity, with the same three extras.
        viewHolder.home_zhuanji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("magazine_name", "专辑");
                intent.putExtra("zj_id", faxian.zj_id);
                intent.putExtra("zj_type", faxian.zj_type);
                intent.setClass(activity, MagazineDetailBActivity.class);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        viewHolder.btn_clear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (callBackkListener != null) {
                    callBackkListener.doHandler(faxian.zj_id);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    //显示话题
    public void showHuati(LinearLayout llFaxian, final Faxian faxian) {
        // Same build steps as the album card, but with no null guard, no editor mode and no clear
        // button. It also binds a comment-count view.
        LinearLayout home_huati = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.home_huati, null);
        final HuatiViewHolder viewHolder = new HuatiViewHolder();

        viewHolder.home_huati = home_huati;
        viewHolder.iv_topzhuanji = (ImageView) home_huati.findViewById(R.id.iv_topzhuanji);
        viewHolder.tv_title = (TextView) home_huati.findViewById(R.id.tv_title);
        viewHolder.tv_type = (TextView) home_huati.findViewById(R.id.tv_type);
        viewHolder.tv_author = (TextView) home_huati.findViewById(R.id.tv_author);
        viewHolder.tv_xinnum = (TextView) home_huati.findViewById(R.id.tv_xinnum);
        viewHolder.tv_pingnum = (TextView) home_huati.findViewById(R.id.tv_pingnum);
        viewHolder.tv_label = (TextView) home_huati.findViewById(R.id.tv_label);
        home_huati.setTag(viewHolder);

        showHuatiContent(faxian, viewHolder);

        llFaxian.addView(home_huati);
    }

    /**
     * Unlike the album card, the like count adds getZan instead of getTotalFavorite and is not
     * floored at zero.
     */
    private void showHuatiContent(final Faxian faxian, HuatiViewHolder viewHolder) {
        //顶部图片
        if (faxian.pic != null && faxian.pic.size() > 0) {
            viewHolder.iv_topzhuanji.getLayoutParams().width = (int) (Constant.screenWidth - 32 * Constant.density);//16+16所占的像素
            viewHolder.iv_topzhuanji.getLayoutParams().height = viewHolder.iv_topzhuanji.getLayoutParams().width * 360 / (690);
            imageLoader.displayImage(faxian.pic.get(0), viewHolder.iv_topzhuanji, options);
            viewHolder.iv_topzhuanji.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_topzhuanji.setVisibility(View.GONE);
        }

        //标题
        if (faxian.title != null && !"".equals(faxian.title)) {
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setText(faxian.title);
        } else {
            viewHolder.tv_title.setVisibility(View.GONE);
        }
        //类型
        viewHolder.tv_type.setText("话题");
        //作者
        if (faxian.writer != null && faxian.writer.contains("@")) {
            viewHolder.tv_author.setText(faxian.writer + "");
        } else {
            viewHolder.tv_author.setText("@" + faxian.writer);
        }

        //心数、或流言啊
        int xinnums = Integer.parseInt(faxian.likecount);
        // Example: likecount "10" with a local zan of 1 shows 11, and comments "3" with a local
        // ping of 2 shows 5. Both parseInt calls throw on null or non-numeric strings.
        int zannums = xinnums + ZanAndPingManager.getInstance(activity).getZan(faxian.zj_id);
        int pingnums = Integer.parseInt(faxian.comments) + ZanAndPingManager.getInstance(activity).getPing(faxian.zj_id);
        viewHolder.tv_xinnum.setText(zannums + "");
        viewHolder.tv_pingnum.setText(pingnums + "");
        //标签
        viewHolder.tv_label.setText(faxian.biaoqian);

        // Topic cards open HuatiDetailActivity.
        viewHolder.home_huati.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("magazine_name", "话题");
                intent.putExtra("zj_id", faxian.zj_id);
                intent.putExtra("zj_type", faxian.zj_type);
                intent.setClass(activity, HuatiDetailActivity.class);
                activity.startActivity(intent);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
    }

    //显示社区
    public void showShequ(LinearLayout llFaxian, final Faxian faxian) {
        LinearLayout home_shequ = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.home_shequ, null);
        final ShequHolder viewHolder = new ShequHolder();
        viewHolder.home_shequ = home_shequ;
        viewHolder.mag_shequpic = (HorizontalListView) home_shequ.findViewById(R.id.mag_shequpic);
        viewHolder.tv_title = (TextView) home_shequ.findViewById(R.id.tv_title);
        viewHolder.tv_content = (TextView) home_shequ.findViewById(R.id.tv_content);
        viewHolder.tv_type = (TextView) home_shequ.findViewById(R.id.tv_type);
        viewHolder.tv_author = (TextView) home_shequ.findViewById(R.id.tv_author);
        viewHolder.tv_xinnum = (TextView) home_shequ.findViewById(R.id.tv_xinnum);
        viewHolder.tv_label = (TextView) home_shequ.findViewById(R.id.tv_label);
        viewHolder.tv_pingnum = (TextView) home_shequ.findViewById(R.id.tv_pingnum);
        home_shequ.setTag(viewHolder);
        showShequContent(faxian, viewHolder);
        llFaxian.addView(home_shequ);
    }

    private void showShequContent(final Faxian faxian, ShequHolder viewHolder) {
        // A fixed-height strip that does not depend on screen width: 100 dp scaled by 210/280,
        // plus 10 dp, with each part truncated on its own. At density 3: (int)(300 * 210 / 280) =
        // 225, plus 30, gives 255 px.
        viewHolder.mag_shequpic.getLayoutParams().height =
                (int) (100 * Constant.density * (210) / (280)) + (int) (10 * Constant.density);
        // A missing list is replaced on the record itself, so the adapter and the size check in
        // the click listener see the same list. The record keeps this empty list afterwards.
        if (faxian.pic == null) {
            faxian.pic = new ArrayList<String>();
        }
        // Needs a BaseActivity, as with the featured goods list.
        ShequAdapter sa = new ShequAdapter((BaseActivity) activity, faxian.pic);
        viewHolder.mag_shequpic.setAdapter(sa);
        viewHolder.mag_shequpic.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断点击的位置是否是发说说的还是去详情
                if (position == faxian.pic.size()) {
                    // A position equal to the picture count is one past the last picture, and that
                    // item is handled as the posting entry. With three pictures, positions 0 to 2
                    // open the detail and position 3 goes to posting.
                    String sessionID = SharedPreferencesTools.getInstance(activity).getUsersession();
                    // A null or whitespace-only session means no user is signed in. The login
                    // screen then opens for a result with request code 1001, which reaches the
                    // hosting Activity's onActivityResult.
                    if (sessionID == null || "".equals(sessionID.trim())) {
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing login activity in the
                        // task forward instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(activity, LoginHomeActivity.class);
                        intent.putExtra("flag", "back");
                        activity.startActivityForResult(intent, 1001);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, ShaiTuWriteCommentActivity.class);
                        activity.startActivity(intent);
                    }
                } else {
                    // A picture tap opens the community detail with both id and type.
                    Intent intent = new Intent();
                    intent.putExtra("zj_id", faxian.zj_id);
                    intent.putExtra("zj_type", faxian.zj_type);
                    intent.putExtra("magazine_name", "社区");
                    intent.setClass(activity, ShequDetailActivity.class);
                    activity.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Unlike the album and topic cards, the title is set without hiding the view when it is
        // empty.
        viewHolder.tv_title.setText(faxian.title);
        //类型
        viewHolder.tv_type.setText("社区");
        //作者
        if (faxian.writer != null && faxian.writer.contains("@")) {
            viewHolder.tv_author.setText(faxian.writer + "");
        } else {
            viewHolder.tv_author.setText("@" + faxian.writer);
        }

        //心数、或流言啊
        int xinnums = Integer.parseInt(faxian.likecount);
        int zannums = xinnums + ZanAndPingManager.getInstance(activity).getZan(faxian.zj_id);
        int pingnums = Integer.parseInt(faxian.comments) + ZanAndPingManager.getInstance(activity).getPing(faxian.zj_id);
        viewHolder.tv_xinnum.setText(zannums + "");
        viewHolder.tv_pingnum.setText(pingnums + "");
        //标签
        viewHolder.tv_label.setText(faxian.biaoqian);

        viewHolder.tv_content.setText(faxian.content);

        // A card tap opens the same detail screen as a picture tap, but without the zj_type extra.
        viewHolder.home_shequ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("zj_id", faxian.zj_id);
                intent.putExtra("magazine_name", "社区");
                intent.setClass(activity, ShequDetailActivity.class);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

    }

    /**
     * 显示TA说
     *
     * @param llFaxian
     * @param faxian
     */
    public void showTashuo(LinearLayout llFaxian, final Faxian faxian) {
        // Same build pattern with no null guard; the holder also keeps product name, size and time
        // views.
        LinearLayout home_tashuo = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.home_tashuo, null);
        final TashuoHolder viewHolder = new TashuoHolder();

        viewHolder.home_tashuo = home_tashuo;
        viewHolder.tv_goodsname = (TextView) home_tashuo.findViewById(R.id.tv_goodsname);
        viewHolder.tv_goodssize = (TextView) home_tashuo.findViewById(R.id.tv_goodssize);
        viewHolder.tv_content = (TextView) home_tashuo.findViewById(R.id.tv_content);
        viewHolder.tv_author = (TextView) home_tashuo.findViewById(R.id.tv_author);
        viewHolder.tv_type = (TextView) home_tashuo.findViewById(R.id.tv_type);
        viewHolder.iv_showpic = (ImageView) home_tashuo.findViewById(R.id.iv_showpic);
        viewHolder.tv_time = (TextView) home_tashuo.findViewById(R.id.tv_time);
        home_tashuo.setTag(viewHolder);
        showTashuoContent(faxian, viewHolder);
        llFaxian.addView(home_tashuo);
    }

    /**
     * Has no editor mode and no counts; it shows one picture, the author, the text and the product
     * it refers to.
     */
    private void showTashuoContent(final Faxian faxian, TashuoHolder viewHolder) {

        if (faxian.pic != null && faxian.pic.size() > 0) {
            // Fixed at 140 dp wide with a 280:360 aspect. At density 3 that is 420 px wide and 420
            // * 360 / 280 = 540 px high. Only the first picture is used.
            viewHolder.iv_showpic.getLayoutParams().width = (int) (140 * Constant.density);
            viewHolder.iv_showpic.getLayoutParams().height = viewHolder.iv_showpic.getLayoutParams().width * 360 / (280);
            imageLoader.displayImage(faxian.pic.get(0), viewHolder.iv_showpic, options);
            viewHolder.iv_showpic.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_showpic.setVisibility(View.GONE);
        }

        viewHolder.tv_type.setText("Ta说");
        if (faxian.writer != null && faxian.writer.contains("@")) {
            viewHolder.tv_author.setText(faxian.writer + "");
        } else {
            viewHolder.tv_author.setText("@" + faxian.writer);
        }

        viewHolder.tv_content.setText(faxian.content);
        viewHolder.tv_time.setText(faxian.time);
        viewHolder.tv_goodsname.setText(faxian.goods_name);
        // The size label always carries its prefix, so a null size shows the prefix followed by
        // "null".
        viewHolder.tv_goodssize.setText("尺码:" + faxian.goods_size);
        viewHolder.home_tashuo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // For this card type zj_id is sent as the product id. A null or empty id opens
                // nothing, but the click is still logged.
                if (!TextUtils.isEmpty(faxian.zj_id)) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("productid", faxian.zj_id);
                    mIntent.setClass(activity, ProductDetailShop2Activity.class);
                    activity.startActivity(mIntent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Inner (non-static) class, so each holder keeps a reference to the FaxianUtil that created
     * it. It caches a featured card's views and is stored as the root's tag.
     */
    public class JingxuanViewHolder {
        public View home_jingxuan;
        public ImageView iv_topjingxuan;
        public HorizontalListView mag_jingxuanproduct;
        public Button btn_clear;
    }

    /**
     * Album card views. showListFaxian finds the card through the rl_zhuanji id.
     */
    public class ZuanjiViewHolder {
        public View home_zhuanji;
        public ImageView iv_topzhuanji;
        public TextView tv_title;
        public TextView tv_type;
        public TextView tv_author;
        public TextView tv_xinnum;
        public TextView tv_label;
        public Button btn_clear;
    }

    /**
     * Topic card views. The image field shares the album holder's name and is bound to the topic
     * layout's view with the same id.
     */
    public class HuatiViewHolder {
        public View home_huati;
        public ImageView iv_topzhuanji;
        public TextView tv_title;
        public TextView tv_type;
        public TextView tv_author;
        public TextView tv_xinnum;
        public TextView tv_pingnum;
        public TextView tv_label;
    }

    /**
     * Community card views, including the horizontal picture strip and the comment count.
     */
    public class ShequHolder {
        public View home_shequ;
        public HorizontalListView mag_shequpic;
        public TextView tv_title;
        public TextView tv_type;
        public TextView tv_author;
        public TextView tv_xinnum;
        public TextView tv_pingnum;
        public TextView tv_label;
        public TextView tv_content;

    }

    /**
     * Views of the Ta-say card, found by showListFaxian through ll_tashuo.
     */
    public class TashuoHolder {
        public View home_tashuo;
        public TextView tv_goodsname;
        public TextView tv_goodssize;
        public TextView tv_content;
        public TextView tv_author;
        public TextView tv_type;
        public ImageView iv_showpic;
        public TextView tv_time;

    }

    /**
     * Receives the record's zj_id when the editor clear button is tapped. Both calls in this class
     * ignore the boolean it returns.
     */
    public interface CallBackkListener<T> {
        public boolean doHandler(T t);
    }
}
