/*
 * Binds crowdfunding checkout lines to list rows, one CheckoutBean.CheckoutProductlist per row,
 * and reuses row views through a ViewHolder stored as the view tag. Each bind fills image, name,
 * color, size, price, points and subtotal, and adds a picture or a text line when the dz type and
 * content call for one. Gift rows show a gift picker instead of the product group. The gift count
 * is capped by the quantity of the nearest preceding non-gift row, and picks are reported through
 * the ColorListener. The productnum field carries state from one bind to the next, so a gift row's
 * fallback depends on which rows were bound earlier.
 */
package com.telbetra.adatper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.DzBigPicsActivity;
import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.shopcar.tools.ColorAndSizeTools;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.VerticalImageSpan;
import com.telbetra.CrowdfundingDealCenterActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CrowdfundingBalanceListAdapter  extends BaseAdapter {

    /**
     * Cast from the constructor's Context, so the adapter only works when created with a
     * BaseActivity; any other Context throws ClassCastException at construction.
     */
    BaseActivity context;

    LayoutInflater inflater;

    ImageLoader imageLoader;

    DisplayImageOptions options;

    List<CheckoutBean.CheckoutProductlist> checkout_productlist;

    /**
     * Id of a gift chosen earlier; when non-empty, each gift row is redrawn with selectgiftnum,
     * isshowbuzhu and colorandsize instead of waiting for a new pick.
     */
    private final String selectgiftproductid;

    private final int selectgiftnum;

    private final boolean isshowbuzhu;
    private final String colorandsize;

    /**
     * Told when a gift row is bound and, via onSelected, receives the count, flag and "color/size"
     * text of each new gift pick.
     */
    private final CrowdfundingDealCenterActivity.ColorListener colorListener;

    /**
     * When true, rows show the annual bottom block; otherwise both bottom blocks stay hidden.
     */
    boolean isAnnual = false;

    /**
     * Holds the quantity of the most recently bound non-gift row. The gift picker callback falls
     * back to it only when no regular row precedes the gift row in the list.
     */
    private int productnum = 0;

    /**
     * Only "bdt" and "tz" have an effect, and only with a non-empty checkout_dz_content: "bdt"
     * shows that content as a picture, "tz" as text.
     */
    private final String dztype;

    private final String checkout_dz_content;

    public CrowdfundingBalanceListAdapter(Context context,
                                          List<CheckoutBean.CheckoutProductlist> checkout_productlist, boolean isAnnual, String deliveryType,
                                          String dztype, String checkout_dz_content,String selectgiftproductid,int selectgiftnum,boolean isshowbuzhu,
                                          String colorandsize,CrowdfundingDealCenterActivity.ColorListener colorListener) {
        this.selectgiftproductid=selectgiftproductid;
        this.selectgiftnum=selectgiftnum;
        this.isshowbuzhu=isshowbuzhu;
        this.colorandsize=colorandsize;
        this.colorListener=colorListener;
        this.isAnnual = isAnnual;
        this.dztype = dztype;
        this.checkout_dz_content = checkout_dz_content;
        this.context = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        this.checkout_productlist = checkout_productlist;

        imageLoader = ImageLoader.getInstance();
        // Shared by the row image and the dz picture: results are cached in memory and on disk,
        // decoded as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), and a placeholder is
        // shown while loading.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list_03)
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row in that case.
        if (checkout_productlist != null) {
            return checkout_productlist.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers of getItem get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        View view = convertView;

        // A fresh view has all of its children looked up once and cached in a holder; a recycled
        // view reuses the holder from its tag and keeps whatever the previous row set on it.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_goods_crowdfundingdealcenter, null);
            holder.tv_giftbuzu=(TextView)view.findViewById(R.id.tv_giftbuzu);
            holder.tv_selectLabel=(TextView)view.findViewById(R.id.tv_selectLabel);
            holder.tvgiftCount=(TextView)view.findViewById(R.id.tvgiftCount);
            holder.ll_productgroup = (LinearLayout) view.findViewById(R.id.ll_productgroup);
            holder.ll_giftgroup= (LinearLayout) view.findViewById(R.id.ll_giftgroup);
            holder.flPic=(FrameLayout)view.findViewById(R.id.flPic);
            holder.ivCartPic = (ImageView) view.findViewById(R.id.ivCartPic);
            holder.iv_dz_pic = (ImageView) view.findViewById(R.id.iv_dz_pic);
            holder.tvGoodname = (TextView) view.findViewById(R.id.tvGoodname);
            holder.tv_point = (TextView) view.findViewById(R.id.tv_point);
            holder.tvColor = (TextView) view.findViewById(R.id.tvColor);
            holder.tvCount = (TextView) view.findViewById(R.id.tvCount);
            holder.tvSize = (TextView) view.findViewById(R.id.tvSize);
            holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            holder.tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
            holder.rl_bottom_annual = (RelativeLayout) view.findViewById(R.id.rl_bottom_annual);
            holder.rl_bottom_nomal = (RelativeLayout) view.findViewById(R.id.rl_bottom_nomal);
            holder.tv_annual_point = (TextView) view.findViewById(R.id.tv_annual_point);
            holder.tv_annualTotalPrice = (TextView) view.findViewById(R.id.tv_annualTotalPrice);
            holder.tv_annual_num = (TextView) view.findViewById(R.id.tv_annual_num);
            holder.tv_tzcontent = (TextView) view.findViewById(R.id.tv_tzcontent);
            holder.ll_colorgroup = (LinearLayout) view.findViewById(R.id.ll_colorgroup);
            holder.ll_sizegroup = (LinearLayout) view.findViewById(R.id.ll_sizegroup);
            holder.iv_gifticon=(ImageView)view.findViewById(R.id.iv_gifticon);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (checkout_productlist != null) {
            final CheckoutBean.CheckoutProductlist product = checkout_productlist.get(position);
            // Empty score and subtotal fall back to "0" and "0.00"; the subtotal is prefixed with
            // the R.string.yuan text. The annual line joins fixed text with product.num.
            if (isAnnual) {
                holder.rl_bottom_nomal.setVisibility(View.GONE);
                holder.rl_bottom_annual.setVisibility(View.VISIBLE);
                holder.tv_annual_num.setText("每次3件" + "共" + product.num + "件");
                if (!"".equals(product.score)) {
                    holder.tv_annual_point.setText(product.score);
                } else {
                    holder.tv_annual_point.setText("0");
                }
                if (!"".equals(product.subtotal)) {
                    holder.tv_annualTotalPrice.setText(context.getResources().getString(R.string.yuan) + product.subtotal);
                } else {
                    holder.tv_annualTotalPrice.setText(context.getResources().getString(R.string.yuan) + "0.00");
                }
            } else {
                holder.rl_bottom_nomal.setVisibility(View.GONE);
                holder.rl_bottom_annual.setVisibility(View.GONE);
                if (!"".equals(product.score)) {
                    holder.tv_point.setText(product.score);
                } else {
                    holder.tv_point.setText("0");
                }
                if (!"".equals(product.subtotal)) {
                    holder.tvTotalPrice.setText(context.getResources().getString(R.string.yuan) + product.subtotal);
                } else {
                    holder.tvTotalPrice.setText(context.getResources().getString(R.string.yuan) + "0.00");
                }
            }

            // The click handler on flPic opens DzBigPicsActivity with both the dz content and this
            // row's product image.
            if ("bdt".equals(dztype) && !TextUtils.isEmpty(checkout_dz_content)) {
                holder.iv_dz_pic.setVisibility(View.VISIBLE);
                imageLoader.displayImage(Tools.dealImageUrl(checkout_dz_content, 66, 84), holder.iv_dz_pic, options);
                holder.flPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, DzBigPicsActivity.class);
                        intent.putExtra("currenturl", checkout_dz_content);
                        intent.putExtra("product_pic", product.imgurl);
                        context.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if ("tz".equals(dztype) && !TextUtils.isEmpty(checkout_dz_content)) {
                holder.tv_tzcontent.setVisibility(View.VISIBLE);
                holder.tv_tzcontent.setText("烫钻内容：" + checkout_dz_content);
            } else {
                holder.iv_dz_pic.setVisibility(View.GONE);
            }

            if (!"".equals(product.imgurl)) {

                imageLoader.displayImage(Tools.dealImageUrl(product.imgurl, 116, 148), holder.ivCartPic, options);
            } else {
                // Cancelling first keeps a pending load that was started for a recycled view from
                // replacing the placeholder set on the next line.
                imageLoader.cancelDisplayTask(holder.ivCartPic);
                holder.ivCartPic.setImageResource(R.drawable.pic_default_product_list_03);
            }
            if (!"".equals(product.name)) {
                // Gift names are rendered as HTML next to the gift icon. Other names get an icon
                // drawn over a leading space.
                if("y".equals(product.gift_flag)){
                    holder.iv_gifticon.setVisibility(View.VISIBLE);
                    holder.tvGoodname.setText(Html.fromHtml(product.name));
                }else{
                    holder.iv_gifticon.setVisibility(View.GONE);
                    // The icon is 28 by 16 density-independent pixels, scaled by Constant.density;
                    // at a density of 3 that gives 84 by 48 pixels. The span covers only the space
                    // at index 0, so the name text stays intact.
                    SpannableString imgtxt = new SpannableString(" " + product.name);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.zhognchou_icon);
                    drawable.setBounds(0, 0, (int) (Constant.density * 28), (int) (Constant.density * 16));
                    imgtxt.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvGoodname.setText(imgtxt);
                }
            }
            if (!"".equals(product.color)) {
                holder.ll_colorgroup.setVisibility(View.VISIBLE);
                holder.tvColor.setText(product.color);
            } else {
                holder.ll_colorgroup.setVisibility(View.GONE);
            }
            if (!"".equals(product.num)) {
                holder.tvCount.setText(product.num);
            }
            if (!"".equals(product.size)) {
                holder.ll_sizegroup.setVisibility(View.VISIBLE);
                holder.tvSize.setText(product.size);
            } else {
                holder.ll_sizegroup.setVisibility(View.GONE);
            }
            if (!"".equals(product.price)) {
                holder.tvPrice.setText(context.getResources().getString(R.string.yuan) + product.price);
            }
            // Gift rows set the "has gift" flag on every bind. Nothing in this adapter sets it
            // back to false.
            if("y".equals(product.gift_flag)){
                colorListener.setHavegift(true);
                if(!"".equals(product.num)){
                    holder.tvgiftCount.setText(product.num);
                }
                holder.ll_giftgroup.setVisibility(View.VISIBLE);
                //如果选择过就显示
                if(!TextUtils.isEmpty(selectgiftproductid)){
                    showcolorandsize(selectgiftnum,isshowbuzhu,colorandsize,holder);
                }

                // Scans backwards for the nearest non-gift row and parses its num, so num must be
                // an integer string. Example: rows [A num "3", gift] give 3 for the gift. A gift
                // at position 0 keeps the field value, which is 0 if no non-gift row has been
                // bound yet.
                int ownernum = this.productnum;
                for (int i = position - 1; i >= 0; i--) {
                    if (!"y".equals(checkout_productlist.get(i).gift_flag)) {
                        ownernum = Integer.parseInt(checkout_productlist.get(i).num);
                        break;
                    }
                }
                // This final copy is what the click callback captures, so the cap is fixed when
                // the row is bound, not when it is clicked.
                final int productnum = ownernum;
                holder.ll_giftgroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click opens a new color and size popup for the gift's goods_id; the
                        // result comes back through callback.
                        new ColorAndSizeTools(context,"",product.goods_id,false,true).popColorAndSize(new ColorAndSizeTools.SelectColorOrSizeTotalListener() {
                            @Override
                            public void callback(String productidlist, int mngrade, int gift_total, String color, String size) {
                                // The count becomes the smaller of the owner quantity and
                                // gift_total, and the flag is set when gift_total falls short.
                                // Example: owner 3 and gift_total 2 give 2 with the flag on; owner
                                // 2 and gift_total 5 give 2 with the flag off; owner 0 gives 0
                                // with the flag off.
                                boolean isshowbuzhu=false;
                                int num=gift_total;
                                if(productnum>gift_total){
                                    isshowbuzhu=true;
                                }else{
                                    num=productnum;
                                }
                                String colorandsize=color+"/"+size;
                                // The row is updated right away, and the same four values the
                                // constructor accepts for a stored selection go to onSelected.
                                showcolorandsize(num,isshowbuzhu,colorandsize,holder);
                                colorListener.onSelected(productidlist,num,isshowbuzhu,colorandsize);
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Gift rows hide the product group, so their own price and quantity fields are not
                // shown.
                holder.ll_productgroup.setVisibility(View.GONE);
                holder.rl_bottom_nomal.setVisibility(View.GONE);
            }else{
                // Records this row's quantity as the fallback for a later gift row that has no
                // non-gift row before it; a num that is not an integer throws here.
                productnum=Integer.parseInt(product.num);
                holder.ll_giftgroup.setVisibility(View.GONE);
                holder.ll_productgroup.setVisibility(View.VISIBLE);
                holder.rl_bottom_nomal.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Caches child views of one row so findViewById runs only once per inflated view.
     */
    static class ViewHolder {
        public LinearLayout ll_colorgroup;
        public LinearLayout ll_sizegroup;
        public TextView tv_selectLabel;
        public TextView tvgiftCount;
        public TextView tv_giftbuzu;
        public LinearLayout ll_productgroup,ll_giftgroup;
        public ImageView iv_dz_pic;
        public TextView tv_tzcontent;
        public FrameLayout flPic;
        ImageView ivCartPic;
        TextView tvGoodname;
        TextView tv_point;
        TextView tvColor;
        TextView tvCount;
        TextView tvSize;
        TextView tvPrice;
        TextView tvTotalPrice;
        public RelativeLayout rl_bottom_annual;
        public RelativeLayout rl_bottom_nomal;
        public TextView tv_annual_point;
        public TextView tv_annualTotalPrice;
        public TextView tv_annual_num;
        public ImageView iv_gifticon;
    }
    /**
     * Shared by bind-time restoring of a stored pick and by the picker callback: it writes the
     * "color/size" label, shows or hides the shortfall view, and writes the gift count as text.
     */
    private void showcolorandsize(int productgifttotal, boolean isshowbuzhu, String colorandsize,ViewHolder holder) {
        holder.tv_selectLabel.setText(colorandsize);
        if(isshowbuzhu){
            holder.tv_giftbuzu.setVisibility(View.VISIBLE);
        }else{
            holder.tv_giftbuzu.setVisibility(View.GONE);
        }
        holder.tvgiftCount.setText(productgifttotal+"");
    }

}
