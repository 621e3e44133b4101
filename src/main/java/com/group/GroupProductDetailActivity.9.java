package com.group;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ServerWebViewActivity;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.MyGridView;
import com.group.bean.ProductDetailGroupInfoBean;
import com.group.parser.AddGroupShopCarParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.cordova.CordovaInterface;

/**
 * Product detail screen for group buying. Both pickers store their choices in fields that are
 * shared with each other and with the confirm checks.
 */
public class GroupProductDetailActivity extends BaseActivity implements CordovaInterface {

    private String groupbuy_id;
    private ProductDetailGroupInfoBean productDetailGroupInfoBean;
    private String team_id;

    ArrayList<Productinfo.Spec_values> colorValues;
    Productinfo.Spec_values[] currentColors;
    Productinfo.Spec_values currentSize;
    Productinfo.Spec_values[] currentProducts;
    Productinfo productinfo;
    List<Productinfo.Spec_values> spec_valuesList;
    List<Productinfo.Spec_values> sizeValues;
    private ImageView iv_cas_productimg;
    private TextView tv_stocknum;
    int selectCount = 1;
    String selectLabel = "";
    private TextView tv_selectLabel;
    private DisplayImageOptions options;
    private boolean is_dz=false;
    private LinearLayout ll_nomalprice;
    private int annualCount=3;
    private boolean clickbuy = false;
    String xzkSelected = "";

    private void getColorList(Productinfo.Spec_values values) {
        // The list is cleared rather than replaced, so anyone holding the old reference sees the
        // new contents. values and values.id must be non-null.
        if (colorValues == null) {
            colorValues = new ArrayList<Productinfo.Spec_values>();
        } else {
            colorValues.clear();
        }
        // Only products with at least two SKU entries count. Entry 1 is compared with the chosen
        // size id and entry 0 is taken as the color id; a product with a single entry is skipped.
        for (int i = 0; i < productinfo.products.size(); i++) {
            if (productinfo.products.get(i).skuList.size() > 1 && values.id.equals
                    (productinfo.products.get(i).skuList.get(1).value)) {
                String color_id = productinfo.products.get(i).skuList.get(0).value;
                for (int c = 0; c < spec_valuesList.size(); c++) {
                    Productinfo.Spec_values ss = spec_valuesList.get(c);
                    if (ss.id.equals(color_id)) {
                        // The matching entry of spec_valuesList is updated in place and that same
                        // object is added, so both lists share instances. If two products match
                        // one color, the object is added twice and keeps the fields of the later
                        // product.
                        ss.product_id = productinfo.products.get(i).id;
                        ss.product_sku = productinfo.products.get(i).sku;
                        ss.product_count = productinfo.products.get(i).count;
                        colorValues.add(ss);
                    }
                }
            }
        }
    }

    private void popColorSizeAndNumPicker(boolean isbuy, String mode) {
        final View parentView = getLayoutInflater().inflate(R
                .layout.dialog_colorsizeandnum_layout, null);
        TextView tv_jian = (TextView) parentView.findViewById(R.id
                .tv_jian);
        TextView tv_jia = (TextView) parentView.findViewById(R.id.tv_jia);
        ImageView iv_cas_close = (ImageView) parentView.findViewById(R.id
                .iv_cas_close);
        iv_cas_productimg = (ImageView) parentView.findViewById(R.id.iv_cas_productimg);
        TextView iv_cas_productname = (TextView) parentView.findViewById(R.id.iv_cas_productname);
        final TextView tv_cas_price = (TextView) parentView.findViewById(R.id.tv_cas_price);
        final TextView tv_cas_orgprice = (TextView) parentView.findViewById(R.id.tv_cas_orgprice);
        LinearLayout ll_cas_yxgroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_yxgroup);
        TextView tv_cas_yxprice = (TextView) parentView.findViewById(R.id
                .tv_cas_yxprice);
        LinearLayout ll_cas_colorgroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_colorgroup);
        LinearLayout ll_cas_sizegroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_sizegroup);
        TextView tv_cas_sizetable = (TextView) parentView.findViewById(R.id
                .tv_cas_sizetable);
        MyGridView mgv_caz_size = (MyGridView) parentView.findViewById(R.id
                .mgv_caz_size);
        final TextView etCount = (TextView) parentView.findViewById(R.id
                .etCount);
        tv_stocknum = (TextView) parentView.findViewById(R.id
                .tv_stocknum);
        TextView tv_cas_sure = (TextView) parentView.findViewById(R.id
                .tv_cas_sure);
        TextView tv_cas_addcar = (TextView) parentView.findViewById(R.id
                .tv_cas_addcar);
        TextView tv_cas_buy = (TextView) parentView.findViewById(R.id
                .tv_cas_buy);
        RelativeLayout rl_twobutton = (RelativeLayout) parentView.findViewById(R.id
                .rl_twobutton);
        LinearLayout ll_cas_xingzuogroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_xingzuogroup);
        MyGridView mgv_xingzuo = (MyGridView) parentView.findViewById(R.id
                .mgv_xingzuo);
        LinearLayout ll_cas_ysgroup=(LinearLayout) parentView.findViewById(R.id.ll_cas_ysgroup);
        TextView tv_popysPrice=(TextView) parentView.findViewById(R.id.tv_popysPrice);
        // This local hides the field of the same name, so only the dialog's price row is changed
        // here and the field is left alone.
        LinearLayout ll_nomalprice=(LinearLayout) parentView.findViewById(R.id.ll_nomalprice);
        //字体加下划线
        tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cas_sizetable.getPaint().setAntiAlias(true);
        iv_cas_productname.setText(productinfo.productname);
        // Only the first banner picture is shown, and only when the list exists, is non-empty and
        // its first entry is non-null.
        if (productinfo.product_bannerList != null && productinfo.product_bannerList.size() !=
                0 && productinfo.product_bannerList.get(0) != null) {
            imageLoader.displayImage(productinfo.product_bannerList.get(0).pic,
                    iv_cas_productimg, options);
        }
        // The size table link is hidden when there is no URL, so its click handler only runs when
        // one is set.
        if (productinfo.size_url == null || "".equals(productinfo
                .size_url)) {
            tv_cas_sizetable.setVisibility(View.GONE);
        } else {
            tv_cas_sizetable.setVisibility(View.VISIBLE);
        }
        ll_nomalprice.setVisibility(View.VISIBLE);
        // The confirm button is chosen in this order: customized (constellation or other), flash
        // sale started, presale, then buy, choose or cart.
        if(is_dz){
            if("xzk".equals(productinfo.dz_type)){
                //星座款
                ll_cas_xingzuogroup.setVisibility(View.VISIBLE);
                if(tv_stocknum!=null){
                    tv_stocknum.setVisibility(View.GONE);
                }
                showXzkGroup(mgv_xingzuo);
                //星座款立即购买
                tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                tv_cas_sure.setText("立即订购");
            }else {
                tv_cas_sure.setText("确定");
                tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                ll_cas_xingzuogroup.setVisibility(View.GONE);
            }
        }else {
            if("started".equals(productinfo.ms_status)){
                tv_cas_sure.setText("马上抢");
                tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                ll_cas_ysgroup.setVisibility(View.GONE);
            }else {
                //是否预售
                if(productinfo.presale!=null&&productinfo.presale.pc_presale_real){
                    // A real presale shows the final payment price and hides the normal and yx
                    // price rows, and the confirm button pays the deposit instead.
                    ll_cas_ysgroup.setVisibility(View.VISIBLE);
                    ll_nomalprice.setVisibility(View.GONE);
                    ll_cas_yxgroup.setVisibility(View.GONE);
                    tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                    tv_popysPrice.setText("¥"+productinfo.presale.final_payment);
                    tv_cas_sure.setText("支付定金");
                }else {
                    if (isbuy) {
                        tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                        tv_cas_sure.setText("立即购买");
                        rl_twobutton.setVisibility(View.GONE);
                        tv_cas_sure.setVisibility(View.VISIBLE);
                    } else {
                        // "choose" mode shows both the add and buy buttons; any other mode shows a
                        // single add-to-cart button.
                        if ("choose".equals(mode)) {
                            rl_twobutton.setVisibility(View.VISIBLE);
                            tv_cas_sure.setVisibility(View.GONE);
                        } else {
                            rl_twobutton.setVisibility(View.GONE);
                            tv_cas_sure.setVisibility(View.VISIBLE);
                            tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_333333);
                            tv_cas_sure.setText("加入购物车");
                        }
                    }
                    ll_cas_ysgroup.setVisibility(View.GONE);
                }
            }
        }
        etCount.setText("" + selectCount);

        showPriceOnPicker(tv_cas_price, tv_cas_orgprice, ll_cas_yxgroup,
                tv_cas_yxprice);

        //数量减
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stays between 1 and 9, and each button stops at its bound. selectCount
                // is a field, so the value survives closing and reopening the dialog.
                if (selectCount <= 1) {
                    return;
                }
                selectCount--;
                etCount.setText("" + selectCount);
            }
        });

        //数量加
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCount >= 9) {
                    Toast.makeText(GroupProductDetailActivity.this, "最多购买9件", 0).show();
                    return;
                }
                selectCount++;
                etCount.setText("" + selectCount);
            }
        });

        tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productinfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(GroupProductDetailActivity.this, ServerWebViewActivity.class);
                intent.putExtra("title", "尺码对照");
                intent.putExtra("url", productinfo.size_url);
                startActivity(intent);
            }
        });
        // When annual is enabled the product needs annualCount (3) separate color choices, each in
        // its own grid row; otherwise there is one row.
        int likeNumber=1;
        if(productinfo.annual!=null&&"1".equals(productinfo.annual.enabled)){
            likeNumber=annualCount;
        }
        // The slot arrays are created only while null, so the first picker opened fixes their
        // length. Later opens keep that length and any selections already stored in them.
        if(currentProducts==null){
            currentProducts = new Productinfo.Spec_values[likeNumber];

        }
        if(currentColors==null){
            currentColors = new Productinfo.Spec_values[likeNumber];
        }
        if (colorValues != null && colorValues.size() > 0) {
            ll_cas_colorgroup.setVisibility(View.VISIBLE);
            for(int a=0;a<likeNumber;a++){
                LinearLayout layout_gridview = (LinearLayout) getLayoutInflater().inflate(R.layout.color_select_item, null);
                LinearLayout ll_colornumlabel=(LinearLayout) layout_gridview.findViewById(R.id.ll_colornumlabel);

                MyGridView mgv_caz_color = (MyGridView) layout_gridview.findViewById(R.id
                        .mgv_caz_color);
                // The grid tag is its slot index, 0 to likeNumber-1. The label shown is one-based,
                // e.g. 1, 2, 3 for an annual item.
                mgv_caz_color.setTag(a);
                if(likeNumber==1){
                    ll_colornumlabel.setVisibility(View.GONE);
                }else {
                    ll_colornumlabel.setVisibility(View.VISIBLE);
                    TextView numText=(TextView) layout_gridview.findViewById(R.id.tv_color_num);
                    numText.setText(""+(a+1));
                }
                showColorGroup(mgv_caz_color, mgv_caz_size);
                ll_cas_colorgroup.addView(layout_gridview);
            }
        } else {
            ll_cas_colorgroup.setVisibility(View.GONE);
        }

        if (sizeValues != null && sizeValues.size() > 0) {
            ll_cas_sizegroup.setVisibility(View.VISIBLE);
            showSizeGroup(mgv_caz_size, ll_cas_colorgroup);

        } else {
            ll_cas_sizegroup.setVisibility(View.GONE);
        }

        final Dialog dialog = getNomalDialog(parentView);
        dialog.show();
        tv_cas_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sureChoose returns true when a choice is missing. The dialog then stays open so
                // the user can finish; only a false result closes it.
                if (sureChoose(etCount, isbuy)) return;
                dialog.cancel();
            }
        });

        tv_cas_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureChoose(etCount, false))
                    return;
                dialog.cancel();
            }
        });

        tv_cas_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureChoose(etCount, true))
                    return;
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

    private void popGroupColorSizeAndNumPicker(boolean isbuy) {
        final View parentView = getLayoutInflater().inflate(R
                .layout.dialog_colorsizeandnum_layout, null);
        TextView tv_jian = (TextView) parentView.findViewById(R.id
                .tv_jian);
        TextView tv_jia = (TextView) parentView.findViewById(R.id.tv_jia);
        ImageView iv_cas_close = (ImageView) parentView.findViewById(R.id
                .iv_cas_close);
        iv_cas_productimg = (ImageView) parentView.findViewById(R.id.iv_cas_productimg);
        TextView iv_cas_productname = (TextView) parentView.findViewById(R.id.iv_cas_productname);
        final TextView tv_cas_price = (TextView) parentView.findViewById(R.id.tv_cas_price);
        final TextView tv_cas_orgprice = (TextView) parentView.findViewById(R.id.tv_cas_orgprice);
        LinearLayout ll_cas_yxgroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_yxgroup);
        TextView tv_cas_yxprice = (TextView) parentView.findViewById(R.id
                .tv_cas_yxprice);
        LinearLayout ll_cas_colorgroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_colorgroup);
        LinearLayout ll_cas_sizegroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_sizegroup);
        TextView tv_cas_sizetable = (TextView) parentView.findViewById(R.id
                .tv_cas_sizetable);
        MyGridView mgv_caz_size = (MyGridView) parentView.findViewById(R.id
                .mgv_caz_size);
        final TextView etCount = (TextView) parentView.findViewById(R.id
                .etCount);
        tv_stocknum = (TextView) parentView.findViewById(R.id
                .tv_stocknum);
        TextView tv_cas_sure = (TextView) parentView.findViewById(R.id
                .tv_cas_sure);
        TextView tv_cas_addcar = (TextView) parentView.findViewById(R.id
                .tv_cas_addcar);
        TextView tv_cas_buy = (TextView) parentView.findViewById(R.id
                .tv_cas_buy);
        RelativeLayout rl_twobutton = (RelativeLayout) parentView.findViewById(R.id
                .rl_twobutton);
        LinearLayout ll_cas_xingzuogroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_xingzuogroup);
        MyGridView mgv_xingzuo = (MyGridView) parentView.findViewById(R.id
                .mgv_xingzuo);
        LinearLayout ll_cas_ysgroup=(LinearLayout) parentView.findViewById(R.id.ll_cas_ysgroup);
        TextView tv_popysPrice=(TextView) parentView.findViewById(R.id.tv_popysPrice);
        LinearLayout ll_nomalprice=(LinearLayout) parentView.findViewById(R.id.ll_nomalprice);
        //字体加下划线
        tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cas_sizetable.getPaint().setAntiAlias(true);
        iv_cas_productname.setText(productinfo.productname);
        if (productinfo.product_bannerList != null && productinfo.product_bannerList.size() !=
                0 && productinfo.product_bannerList.get(0) != null) {
            imageLoader.displayImage(productinfo.product_bannerList.get(0).pic,
                    iv_cas_productimg, options);
        }
        if (productinfo.size_url == null || "".equals(productinfo
                .size_url)) {
            tv_cas_sizetable.setVisibility(View.GONE);
        } else {
            tv_cas_sizetable.setVisibility(View.VISIBLE);
        }
        ll_nomalprice.setVisibility(View.VISIBLE);
        // The group picker always shows one confirm button and no presale row, whatever the
        // product type.
        tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
        tv_cas_sure.setText("确定");
        rl_twobutton.setVisibility(View.GONE);
        tv_cas_sure.setVisibility(View.VISIBLE);
        ll_cas_ysgroup.setVisibility(View.GONE);
        etCount.setText("" + selectCount);

        showPriceOnPicker(tv_cas_price, tv_cas_orgprice, ll_cas_yxgroup,
                tv_cas_yxprice);

        //数量减
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCount <= 1) {
                    return;
                }
                selectCount--;
                etCount.setText("" + selectCount);
            }
        });

        //数量加
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCount >= 9) {
                    Toast.makeText(GroupProductDetailActivity.this, "最多购买9件", 0).show();
                    return;
                }
                selectCount++;
                etCount.setText("" + selectCount);
            }
        });

        tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productinfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(GroupProductDetailActivity.this, ServerWebViewActivity.class);
                intent.putExtra("title", "尺码对照");
                intent.putExtra("url", productinfo.size_url);
                startActivity(intent);
            }
        });
        int likeNumber=1;
        if(productinfo.annual!=null&&"1".equals(productinfo.annual.enabled)){
            likeNumber=annualCount;
        }
        // The slot arrays are fields shared with the other picker, so their length and selections
        // carry over between the two dialogs.
        if(currentProducts==null){
            currentProducts = new Productinfo.Spec_values[likeNumber];

        }
        if(currentColors==null){
            currentColors = new Productinfo.Spec_values[likeNumber];
        }
        if (colorValues != null && colorValues.size() > 0) {
            ll_cas_colorgroup.setVisibility(View.VISIBLE);
            for(int a=0;a<likeNumber;a++){
                LinearLayout layout_gridview = (LinearLayout) getLayoutInflater().inflate(R.layout.color_select_item, null);
                LinearLayout ll_colornumlabel=(LinearLayout) layout_gridview.findViewById(R.id.ll_colornumlabel);

                MyGridView mgv_caz_color = (MyGridView) layout_gridview.findViewById(R.id
                        .mgv_caz_color);
                mgv_caz_color.setTag(a);
                if(likeNumber==1){
                    ll_colornumlabel.setVisibility(View.GONE);
                }else {
                    ll_colornumlabel.setVisibility(View.VISIBLE);
                    TextView numText=(TextView) layout_gridview.findViewById(R.id.tv_color_num);
                    numText.setText(""+(a+1));
                }
                showColorGroup(mgv_caz_color, mgv_caz_size);
                ll_cas_colorgroup.addView(layout_gridview);
            }
        } else {
            ll_cas_colorgroup.setVisibility(View.GONE);
        }

        if (sizeValues != null && sizeValues.size() > 0) {
            ll_cas_sizegroup.setVisibility(View.VISIBLE);
            showSizeGroup(mgv_caz_size, ll_cas_colorgroup);

        } else {
            ll_cas_sizegroup.setVisibility(View.GONE);
        }

        final Dialog dialog = getNomalDialog(parentView);
        dialog.show();
        // Confirmation goes through sureGroupChoose, and a true result keeps the dialog open.
        tv_cas_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureGroupChoose(etCount, isbuy)) return;
                dialog.cancel();
            }
        });

        tv_cas_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureGroupChoose(etCount, false))
                    return;
                dialog.cancel();
            }
        });

        tv_cas_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureGroupChoose(etCount, true))
                    return;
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
     * This follows the same return rule as sureChoose: true means a choice is missing and the
     * caller keeps the dialog open.
     */
    private boolean sureGroupChoose(TextView etCount, boolean isbuy) {
        //商品样式
        if (currentProducts != null && currentProducts.length > 0) {
            for (int i = 0; i < currentProducts.length; i++) {
                if (currentProducts[i] == null) {
                    Toast.makeText(this, "请先选择颜色或尺码", 0).show();
                    return true;
                }
            }
        }

        // A size is required only when the product has sizes. sizeValues must be non-null here.
        if (sizeValues.size() > 0 && currentSize == null) {
            Toast.makeText(this, "请先选择尺码", 0).show();
            return true;
        }
        // The count text is always set from selectCount, so it parses as a number from 1 to 9.
        selectCount = Integer.parseInt(etCount.getText().toString());
        // The label names only slot 0's color, e.g. a color alias, a size alias and count 2 give
        // "<color>/<size>/2".
        if (currentColors.length > 0) {
            selectLabel = currentColors[0].spec_alias + "/"
                    + currentSize.spec_alias + "/" +
                    selectCount;
        }
        tv_selectLabel.setText(selectLabel);

        String userSession = SharedPreferencesTools.getInstance(this).getUsersession();
        // Without a non-blank session nothing is ordered or sent, yet false is returned and the
        // dialog closes.
        if (userSession != null && !"".equals(userSession.trim())) {
            if (isbuy) {
                // A single-purchase group goes straight to the order page, while any other buy
                // first adds the item to the group cart. Only slot 0's product id is passed on.
                if ("y".equals(productDetailGroupInfoBean.is_single)) {
                    Intent intent = new Intent();
                    intent.setClass(GroupProductDetailActivity.this, GroupDealCenterActivity.class);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    intent.putExtra("team_id", team_id);
                    intent.putExtra("number", selectCount);
                    intent.putExtra("product_id", currentProducts[0].product_id);
                    startActivity(intent);
                } else {
                    // clickbuy records whether this cart request came from a buy action rather
                    // than an add.
                    clickbuy = true;
                    requestAddGroupCart(currentProducts[0].product_id, selectCount);
                }
            } else {
                clickbuy = false;
                requestAddGroupCart(currentProducts[0].product_id, selectCount);
            }
        }
        return false;
    }

    /**
     * Sends the group id, team id, count and product id to the group cart endpoint.
     */
    private void requestAddGroupCart(String product_id, int count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupbuy_id", groupbuy_id);
        params.put("team_id", team_id);
        // All request parameters are strings, so the count is converted, e.g. 2 is sent as "2".
        params.put("number", "" + count);
        params.put("product_id", product_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, 2,
                AddGroupShopCarParser.class, params, HttpType.TUAN_ADDSHOPCART, 100);
    }

    private boolean sureChoose(TextView etCount, boolean isbuy) {
        //商品样式
        if (currentProducts != null && currentProducts.length > 0) {
            for (int i = 0; i < currentProducts.length; i++) {
                if (currentProducts[i] == null) {
                    Toast.makeText(this, "请先选择颜色或尺码", 0).show();
                    return true;
                }
            }
        }

        if (sizeValues.size() > 0 && currentSize == null) {
            Toast.makeText(this, "请先选择尺码", 0).show();
            return true;
        }
        selectCount = Integer.parseInt(etCount.getText().toString());
        if (currentColors.length > 0) {
            selectLabel = currentColors[0].spec_alias + "/"
                    + currentSize.spec_alias + "/" +
                    selectCount;
        }
        tv_selectLabel.setText(selectLabel);

        String userSession = SharedPreferencesTools.getInstance(this).getUsersession();
        // Unlike the group path, the session is passed on unchecked here, even when null or blank.
        if(!is_dz){
            //非定制款
            goDealCenter(userSession, isbuy);
        }else {
            // A customized item of any other type only gets its label updated; nothing is ordered
            // from this method.
            if("xzk".equals(productinfo.dz_type)){
                //星座款
                if(TextUtils.isEmpty(xzkSelected)){
                    Toast.makeText(this,"请选择星座",0).show();
                    return true;
                }else {
                    // Here the label ends with the chosen sign instead of the count, e.g.
                    // "<color>/<size>/<sign>".
                    if (currentColors.length > 0) {
                        selectLabel = currentColors[0].spec_alias + "/"
                                + currentSize.spec_alias + "/" + xzkSelected;
                    }
                    tv_selectLabel.setText(selectLabel);
                    goDzDealCenter(userSession);
                }

            }
        }
        return false;
    }


}
