package com.dordavik;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.tools.ColorAndSizeUtil;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.MyGridView;
import com.group.GroupDealCenterActivity;
import com.group.bean.ProductDetailGroupInfoBean;
import com.group.parser.AddGroupShopCarParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.HashMap;
import org.apache.cordova.CordovaInterface;

/**
 * Product detail screen for group buys and flash sales, where the buyer picks color, size and
 * quantity in a dialog before joining or opening a group or going to checkout.
 */
public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface {
    Productinfo productinfo;

    /**
     * The four toasts are created lazily and kept so that repeated taps reuse one toast instead of
     * stacking new ones.
     */
    android.widget.Toast toast1;

    android.widget.Toast toast2;

    android.widget.Toast toast3;

    android.widget.Toast toast4;

    int selectCount = 1;
    String selectLabel = "";
    private String productid;
    private boolean clickbuy = false;
    String currentProductid = "";
    String colorSpec_alias = "";
    String sizeSpec_alias = "";
    String id = "";
    /**
     * Stock of the chosen variant; it starts unlimited so that before a spec is confirmed only the
     * purchase limit caps the quantity.
     */
    int product_count = Integer.MAX_VALUE;
    String xzkSelected = "";
    private String groupbuy_id, team_id;
    private ProductDetailGroupInfoBean productDetailGroupInfoBean;
    private ArrayList<Productinfo.Spec_values> colorList;
    private DisplayImageOptions options;

    /**
     * Builds and shows the spec dialog for a group buy; page_from decides the button layout, while
     * the field this.page_from decides the open or join wording.
     */
    private void popGroupColorSizeAndNumPicker(final boolean buynow, final String page_from) {
        View v = getLayoutInflater().inflate(R.layout.dialog_colorsizeandnum_layout, null);
        TextView tv_jian = (TextView) v.findViewById(R.id.tv_jian);
        TextView tv_jia = (TextView) v.findViewById(R.id.tv_jia);
        ImageView iv_cas_close = (ImageView) v.findViewById(R.id.iv_cas_close);
        iv_cas_productimg = (ImageView) v.findViewById(R.id.iv_cas_productimg);
        TextView iv_cas_productname = (TextView) v.findViewById(R.id.iv_cas_productname);
        TextView tv_cas_price = (TextView) v.findViewById(R.id.tv_cas_price);
        TextView tv_cas_orgprice = (TextView) v.findViewById(R.id.tv_cas_orgprice);
        LinearLayout ll_cas_yxgroup = (LinearLayout) v.findViewById(R.id.ll_cas_yxgroup);
        TextView tv_cas_yxprice = (TextView) v.findViewById(R.id.tv_cas_yxprice);
        LinearLayout ll_cas_colorgroup = (LinearLayout) v.findViewById(R.id.ll_cas_colorgroup);
        LinearLayout ll_cas_sizegroup = (LinearLayout) v.findViewById(R.id.ll_cas_sizegroup);
        TextView tv_cas_sizetable = (TextView) v.findViewById(R.id.tv_cas_sizetable);
        MyGridView mgv_caz_size = (MyGridView) v.findViewById(R.id.mgv_caz_size);
        final EditText etCount = (EditText) v.findViewById(R.id.etCount);
        // Reset to 1 and then overwritten below with selectCount, so reopening the dialog keeps
        // the last chosen quantity.
        etCount.setText("1");
        tv_stocknum = (TextView) v.findViewById(R.id.tv_stocknum);
        TextView tv_cas_sure = (TextView) v.findViewById(R.id.tv_cas_sure);
        TextView tv_cas_addcar = (TextView) v.findViewById(R.id.tv_cas_addcar);
        TextView tv_cas_buy = (TextView) v.findViewById(R.id.tv_cas_buy);
        RelativeLayout rl_twobutton = (RelativeLayout) v.findViewById(R.id.rl_twobutton);
        LinearLayout ll_cas_xingzuogroup = (LinearLayout) v.findViewById(R.id.ll_cas_xingzuogroup);
        MyGridView mgv_xingzuo = (MyGridView) v.findViewById(R.id.mgv_xingzuo);
        LinearLayout ll_cas_ysgroup = (LinearLayout) v.findViewById(R.id.ll_cas_ysgroup);
        TextView tv_popysPrice = (TextView) v.findViewById(R.id.tv_popysPrice);
        LinearLayout ll_nomalprice = (LinearLayout) v.findViewById(R.id.ll_nomalprice);
        tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cas_sizetable.getPaint().setAntiAlias(true);
        iv_cas_productname.setText(productinfo.productname);
        // Only the first banner is shown, and it is skipped when the list is null, empty or starts
        // with null.
        if (null == productinfo.product_bannerList || productinfo.product_bannerList.size() == 0
                || null == productinfo.product_bannerList.get(0)) {

        } else {
            imageLoader.displayImage(productinfo.product_bannerList.get(0).pic, iv_cas_productimg, options);
        }
        if (null == productinfo.size_url || "".equals(productinfo.size_url)) {
            tv_cas_sizetable.setVisibility(View.GONE);
        } else {
            tv_cas_sizetable.setVisibility(View.VISIBLE);
        }
        // Default layout is a single confirm button; the "choose" branch below replaces it.
        ll_nomalprice.setVisibility(View.VISIBLE);
        tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
        tv_cas_sure.setText("确定");
        rl_twobutton.setVisibility(View.GONE);
        tv_cas_sure.setVisibility(View.VISIBLE);
        if ("choose".equals(page_from)) {
            // A single-purchase group gets one button; otherwise both add-to-cart and open/join
            // buttons appear.
            if ("y".equals(productDetailGroupInfoBean.is_single)) {
                tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                if (!"join".equals(this.page_from)) {
                    tv_cas_sure.setText("立即开团");
                } else {
                    tv_cas_sure.setText("立即参团");
                }
                tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_ed5b1a);
                rl_twobutton.setVisibility(View.GONE);
                tv_cas_sure.setVisibility(View.VISIBLE);
            } else {
                rl_twobutton.setVisibility(View.VISIBLE);
                tv_cas_addcar.setText("加入购物车");
                if (!"join".equals(this.page_from)) {
                    tv_cas_buy.setText("立即开团");
                } else {
                    tv_cas_buy.setText("立即参团");
                }
                tv_cas_buy.setBackgroundResource(R.drawable.shape_fill_ed5b1a);
                tv_cas_sure.setVisibility(View.GONE);
            }
        }
        ll_cas_ysgroup.setVisibility(View.GONE);
        etCount.setText("" + selectCount);
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field must hold digits, since Integer.parseInt throws on empty or
                // non-numeric text; the typed value is taken as the current count before stepping
                // down, and it never goes below 1.
                selectCount = Integer.parseInt(etCount.getText().toString());
                if (selectCount <= 1) {
                    return;
                }
                selectCount--;
                etCount.setText("" + selectCount);
            }
        });
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCount = Integer.parseInt(etCount.getText().toString());
                int maxcount = Integer.MAX_VALUE;
                // The cap is the smaller of the group limit and the variant stock, e.g. limit 3
                // and stock 5 stop at 3, while limit 10 and stock 2 stop at 2.
                if (!TextUtils.isEmpty(productDetailGroupInfoBean.limit)) {
                    maxcount = Integer.parseInt(productDetailGroupInfoBean.limit);
                }
                if (maxcount <= product_count) {
                    // Equality is tested, so the count stops exactly at the cap and the toast
                    // shows instead of incrementing.
                    if (selectCount == maxcount) {
                        if (toast3 == null) {
                            toast3 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                        }
                        toast3.show();
                        return;
                    } else {
                        selectCount++;
                        etCount.setText("" + selectCount);
                    }
                } else {
                    if (selectCount == product_count) {
                        if (toast4 == null) {
                            toast4 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                        }
                        toast4.show();
                        return;
                    } else {
                        selectCount++;
                        etCount.setText("" + selectCount);
                    }
                }
            }
        });
        tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productinfo == null) return;
                Intent i = new Intent();
                i.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
                i.putExtra("title", "尺码参照");
                i.putExtra("url", productinfo.size_url);
                startActivity(i);
            }
        });
        // Sizes follow the color marked "1"; if no color is marked, the first color's sizes are
        // shown.
        if (colorList != null && colorList.size() > 0) {
            ColorAndSizeUtil.showColorLayout(this, ll_cas_colorgroup, ll_cas_sizegroup, iv_cas_productimg, tv_stocknum, colorList, false);
            boolean sizeNotColor = false;
            for (int i = 0; i < colorList.size(); i++) {
                Productinfo.Spec_values value = colorList.get(i);
                if (value.secendSpec_values != null && value.secendSpec_values.size() > 0) {
                    if ("1".equals(value.selected)) {
                        sizeNotColor = true;
                        ColorAndSizeUtil.showSizeLayout(this, ll_cas_sizegroup, tv_stocknum, value.secendSpec_values);
                    }
                }
            }
            if (!sizeNotColor) {
                if (colorList.get(0).secendSpec_values != null && colorList.get(0).secendSpec_values.size() > 0) {
                    ColorAndSizeUtil.showSizeLayout(this, ll_cas_sizegroup, tv_stocknum, colorList.get(0).secendSpec_values);
                }
            }
        }

        final Dialog dialog = getNomalDialog(v);

        dialog.show();
        // sureGroupChoose returns true to keep the dialog open for a correction, and false to let
        // it close.
        tv_cas_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureGroupChoose(etCount, buynow)) return;
                dialog.cancel();
            }
        });
        tv_cas_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add to cart always passes false and buy always passes true, whatever buynow the
                // dialog was opened with.
                if (sureGroupChoose(etCount, false)) return;
                dialog.cancel();
            }
        });
        tv_cas_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureGroupChoose(etCount, true)) return;
                dialog.cancel();
            }
        });
        iv_cas_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Reads the marked color and size, checks the quantity against limit and stock, updates the
     * label and then opens checkout or adds to the group cart; it returns true when the dialog
     * should stay open.
     */
    private boolean sureGroupChoose(final TextView etCount, boolean buynow) {
        boolean colorHas = false;
        boolean sizeHas = false;
        for (int i = 0; i < colorList.size(); i++) {
            Productinfo.Spec_values value = colorList.get(i);
            // If several entries are marked, the last one wins; product_count is taken from the
            // chosen variant here, before the cap check below uses it.
            if ("1".equals(value.selected)) {
                colorSpec_alias = value.spec_alias;
                if (value.secendSpec_values != null
                        && value.secendSpec_values.size() > 0) {
                    for (int j = 0; j < value.secendSpec_values.size(); j++) {

                        Productinfo.Spec_values values = value.secendSpec_values.get(j);
                        if ("1".equals(values.selected)) {
                            currentProductid = values.product_id;
                            sizeHas = true;
                            sizeSpec_alias = values.spec_alias;
                            product_count = values.product_count;
                        }
                    }
                    // A color with sizes counts as chosen even with no size marked; sizeHas then
                    // stays false and the size check rejects it.
                    colorHas = true;
                } else {
                    // A color without sizes is itself the sellable item, so it counts as both
                    // color and size.
                    currentProductid = value.product_id;
                    colorSpec_alias = value.spec_alias;
                    product_count = value.product_count;
                    colorHas = true;
                    sizeHas = true;
                }
            }
        }
        if (!colorHas) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!sizeHas) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        // This checks the screen's productid, not the variant id found above.
        if (TextUtils.isEmpty(productid)) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        selectCount = Integer.parseInt(etCount.getText().toString());
        int maxcount = Integer.MAX_VALUE;
        if (!TextUtils.isEmpty(productDetailGroupInfoBean.limit)) {
            maxcount = Integer.parseInt(productDetailGroupInfoBean.limit);
        }

        // Same rule as the plus button, but using > because the count may have been typed in
        // directly.
        if (maxcount <= product_count) {
            if (selectCount > maxcount) {
                if (toast3 == null) {
                    toast3 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                }
                toast3.show();
                return true;
            }
        } else {
            if (selectCount > product_count) {
                if (toast4 == null) {
                    toast4 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                }
                toast4.show();
                return true;
            }
        }
        selectLabel = colorSpec_alias + "/" + sizeSpec_alias + "/" + selectCount + "件";
        tv_selectLabel.setText(selectLabel);
        String sessionid = SharedPreferencesTools.getInstance(this).getUsersession();
        // With no login session the label is still updated and the dialog closes, but no request
        // is made.
        if (null == sessionid || "".equals(sessionid.trim())) return false;
        if (buynow) {
            // A single-purchase group goes straight to the deal center with the chosen variant and
            // count, without the cart request.
            if ("y".equals(productDetailGroupInfoBean.is_single)) {

                Intent i = new Intent();
                i.setClass(ProductDetailShop2Activity.this, GroupDealCenterActivity.class);
                i.putExtra("groupbuy_id", groupbuy_id);
                i.putExtra("team_id", team_id);
                i.putExtra("page_from", page_from);
                i.putExtra("number", selectCount + "");
                i.putExtra("product_id", currentProductid);
                startActivity(i);
            } else {
                // clickbuy records whether the cart request came from buy or from add-to-cart.
                clickbuy = true;
                requestAddGroupCart(currentProductid, selectCount);
            }
        } else {
            clickbuy = false;
            requestAddGroupCart(currentProductid, selectCount);
        }
        return false;
    }

    /**
     * Sends the group cart request; "action" is "open" unless this screen was opened to join an
     * existing team, in which case it is left out.
     */
    private void requestAddGroupCart(String product_id, final int num) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("group_buy_id", groupbuy_id);
        map.put("team_id", team_id);
        if (!"join".equals(this.page_from)) {
            map.put("action", "open");
        }
        map.put("num", num + "");
        map.put("product_id", product_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, 2, AddGroupShopCarParser.class, map,
                HttpType.SHOPCART_ADDTUAN, 100);
    }

    private TextView tv_selectLabel;
    private ImageView iv_cas_productimg;
    private boolean is_dz;
    private String page_from;
    private LinearLayout ll_nomalprice;
    private TextView tv_stocknum;

    /**
     * Non-group counterpart of sureGroupChoose with the same return rule; the limit comes from the
     * flash sale instead of the group.
     */
    private boolean sureChoose(final TextView et_keyboard, boolean ms_status) {
        boolean colorHas = false;
        boolean sizeHas = false;
        for (int i = 0; i < colorList.size(); i++) {
            Productinfo.Spec_values value = colorList.get(i);
            if ("1".equals(value.selected)) {
                colorSpec_alias = value.spec_alias;
                if (value.secendSpec_values != null
                        && value.secendSpec_values.size() > 0) {
                    for (int j = 0; j < value.secendSpec_values.size(); j++) {

                        Productinfo.Spec_values values = value.secendSpec_values.get(j);
                        if ("1".equals(values.selected)) {
                            currentProductid = values.product_id;
                            sizeHas = true;
                            sizeSpec_alias = values.spec_alias;
                            product_count = values.product_count;
                        }
                    }
                    colorHas = true;
                } else {
                    currentProductid = value.product_id;
                    colorSpec_alias = value.spec_alias;
                    product_count = value.product_count;
                    colorHas = true;
                    sizeHas = true;
                }
            }
        }
        if (!colorHas) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!sizeHas) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(productid)) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        selectCount = Integer.parseInt(et_keyboard.getText().toString());
        int maxcount = Integer.MAX_VALUE;
        // The flash-sale limit applies only when ms_status is non-empty; otherwise only stock caps
        // the quantity, e.g. stock 4 rejects 5.
        if (null != productinfo.ms_status
                && !"".equals(productinfo.ms_status)) {
            if (!TextUtils.isEmpty(productinfo.miaosha.limit)) {
                maxcount = Integer.parseInt(productinfo.miaosha.limit);
            }
        }
        if (maxcount <= product_count) {
            if (selectCount > maxcount) {
                if (toast1 == null) {
                    toast1 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                }
                toast1.show();
                return true;
            }
        } else {
            if (selectCount > product_count) {
                if (toast2 == null) {
                    toast2 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                }
                toast2.show();
                return true;
            }
        }
        // A product without sizes drops the size part of the label, e.g. "red/2件" instead of
        // "red/M/2件".
        if (!TextUtils.isEmpty(sizeSpec_alias)) {
            selectLabel = colorSpec_alias + "/" + sizeSpec_alias + "/" + selectCount + "件";
        } else {
            selectLabel = colorSpec_alias + "/" + selectCount + "件";
        }

        tv_selectLabel.setText(selectLabel);
        String sessionid = SharedPreferencesTools.getInstance(this).getUsersession();
        // Ordinary products go straight to the deal center; custom products of type "xzk" first
        // need a constellation choice.
        if (!is_dz) {
            goDealCenter(sessionid, ms_status);
        } else if ("xzk".equals(productinfo.dz_type)) {
            if (TextUtils.isEmpty(xzkSelected)) {
                Toast.makeText(ProductDetailShop2Activity.this, "请选择星座", android.widget.Toast.LENGTH_SHORT).show();
                return true;
            }

            if (!TextUtils.isEmpty(sizeSpec_alias)) {
                // For "xzk" the label replaces the count with the chosen constellation.
                selectLabel = colorSpec_alias + "/" + sizeSpec_alias + "/" + xzkSelected + "件";
            } else {
                selectLabel = colorSpec_alias + "/" + xzkSelected + "件";
            }
            tv_selectLabel.setText(selectLabel);
            goDzDealCenter(sessionid);
        }

        return false;
    }

}
