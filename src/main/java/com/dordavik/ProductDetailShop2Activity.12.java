package com.dordavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.BrandDeatilNewParser;
import com.ixmenex.auto.tools.ColorAndSizeUtil;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface {

	Productinfo productinfo;
	private ProductSimpleBean productSimpleBean;

	String id = "";
	String sizeSpec_alias = "";
	String xzkSelected = "";
	private ArrayList<Productinfo.Spec_values> annualsizeList;
	Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Share completion (111) needs no further handling.
		}
	};

	public void goNextPage(String msg) {

		HashMap<String, String> params = new HashMap<String, String>();
		if (msg != null) {
			// Spaces and plus signs are removed from the brand name, so "A + B" is sent as "AB". A
			// null msg sends the request with no brandName.
			params.put("brandName", msg.replaceAll(" ", "").trim().replaceAll("\\+", "").trim());
		}

		mRequestTask = new DataRequestTask(this, true);
		mRequestTask.execute(4, 2, BrandDeatilNewParser.class, params,
				HttpType.BRANDDETAIL20, 100);

	}

	private QuickAdapter<String> xzkAdapter;

	/**
	 * The adapter is built only when constellations is non-empty. Otherwise the grid is left as it
	 * was.
	 */
	private void showXzkGroup(MyGridView mgv_xzkgroup) {
		if (productinfo != null && productinfo.constellations != null && productinfo.constellations.size() > 0) {
			xzkAdapter = new QuickAdapter<String>(this, R.layout.product_xzk_itemview, productinfo.constellations) {

				@Override
				protected void convert(BaseAdapterHelper helper, String item) {
					if (item == xzkSelected) {
						helper.setBackgroundRes(R.id.tv_xzklabel, R.drawable.size_select);
					} else {
						helper.setBackgroundColor(R.id.tv_xzklabel, Color.parseColor("#f9f9f9"));
					}
					helper.setText(R.id.tv_xzklabel, item);
				}
			};

			mgv_xzkgroup.setAdapter(xzkAdapter);
			mgv_xzkgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Stores the chosen entry and redraws the grid so convert can highlight it.
					xzkSelected = productinfo.constellations.get(position);
					xzkAdapter.notifyDataSetChanged();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			});

		}

	}

	private TextView tv_selectannualLabel;
	private String[] choiseAnnual = { "\u534a\u5e74\u53056\u4ef6", "\u5168\u5e74\u530512\u4ef6" };
	private String[] annualcurrentproductskus;
	private String[] annual_colorSpec_alias;
	private int annualCount = 3;
	private String currentLimitTime = "";

	/**
	 * Builds and shows the annual picker. One slot is used, or annualCount (3) slots when
	 * annual.enabled is "1".
	 */
	private void popAnnualColorSizeAndNumPicker() {
		View layout = getLayoutInflater().inflate(R.layout.dialog_annual_colorsizeandnum_layout, null);
		ImageView iv_cas_close = (ImageView) layout.findViewById(R.id.iv_cas_close);

		LinearLayout ll_cas_colorgroup = (LinearLayout) layout.findViewById(R.id.ll_cas_colorgroup);
		LinearLayout ll_cas_sizegroup = (LinearLayout) layout.findViewById(R.id.ll_cas_sizegroup);

		MyGridView mgv_caz_limittime = (MyGridView) layout.findViewById(R.id.mgv_caz_limittime);

		MyGridView mgv_caz_size = (MyGridView) layout.findViewById(R.id.mgv_caz_size);
		TextView tv_cas_sure = (TextView) layout.findViewById(R.id.tv_cas_sure);
		TextView tv_cas_sizetable = (TextView) layout.findViewById(R.id.tv_cas_sizetable);
		tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_cas_sizetable.getPaint().setAntiAlias(true);
		int count = 1;
		if (productinfo.annual != null && "1".equals(productinfo.annual.enabled)) {
			count = annualCount;
		}
		// The arrays are created only on the first opening, so their length is fixed by the annual
		// setting at that moment and any picks stay in place when the dialog is reopened.
		if (annualcurrentproductskus == null) {
			annualcurrentproductskus = new String[count];
			annual_colorSpec_alias = new String[count];
		}
		showLimitTimeGroup(mgv_caz_limittime);
		// A colour layout is drawn for every selected size that has second-level specs. When none
		// is selected, the first size's colour lists are shown instead.
		if (annualsizeList != null && annualsizeList.size() > 0) {

			// 显示尺码
			ColorAndSizeUtil.showAnnualSizeLayout(this, ll_cas_colorgroup, ll_cas_sizegroup, annualsizeList);
			// Records whether any selected size has already drawn a colour layout.
			boolean flag = false;
			for (Productinfo.Spec_values spec_Value : annualsizeList) {

				if (spec_Value.secendSpec_values != null && spec_Value.secendSpec_values.size() > 0
						&& "1".equals(spec_Value.selected)) {

					ColorAndSizeUtil.showAnnualColorLayout(this, ll_cas_colorgroup, ll_cas_sizegroup,
							spec_Value.annualSpec_values);
					flag = true;
				}
			}
			if (!flag && annualsizeList.get(0).secendSpec_values != null
					&& annualsizeList.get(0).secendSpec_values.size() > 0) {
				ColorAndSizeUtil.showAnnualColorLayout(this, ll_cas_colorgroup, ll_cas_sizegroup,
						annualsizeList.get(0).annualSpec_values);
			}
		}

		// The listeners are attached after show and capture dialog so they can close it.
		final Dialog dialog = getNomalDialog(layout);
		dialog.show();

		tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (productinfo == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
				intent.putExtra("title", "尺码参照");
				intent.putExtra("url", productinfo.size_url);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_cas_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A term must be chosen before anything else is checked.
				if (TextUtils.isEmpty(currentLimitTime)) {
					Toast.makeText(ProductDetailShop2Activity.this, "请先选择期限", 0).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				boolean hassizefranchise = false, hascolorfranchise = false;
				// For each selected size that has colour lists, slot i of the SKU and alias arrays
				// takes the selected colour of the i-th list. The size counts as complete only
				// when the number of selected colours equals the number of lists. A selected size
				// without colour lists completes at once and sets productid.
				for (Productinfo.Spec_values spec_Value : annualsizeList) {

					if ("1".equals(spec_Value.selected)) {
						sizeSpec_alias = spec_Value.spec_alias;
						if (spec_Value.secendSpec_values != null && spec_Value.secendSpec_values.size() > 0) {
							hascolorfranchise = true;
							int selectcolorcount = 0;
							for (int i = 0; i < spec_Value.annualSpec_values.size(); i++) {
								for (Productinfo.Spec_values speccolor : spec_Value.annualSpec_values.get(i)) {
									if ("1".equals(speccolor.selected)) {
										selectcolorcount++;
										annualcurrentproductskus[i] = speccolor.product_sku;
										annual_colorSpec_alias[i] = speccolor.spec_alias;
									}
								}
							}
							if (selectcolorcount == spec_Value.annualSpec_values.size()) {
								hassizefranchise = true;
							}

						} else {
							hassizefranchise = true;
							hascolorfranchise = true;
							productid = spec_Value.product_id;
							sizeSpec_alias = spec_Value.spec_alias;
						}
					}
				}
				// Both flags must be set. A missing colour or size shows the same prompt.
				if (!hascolorfranchise) {
					Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码", 0).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (!hassizefranchise) {
					Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码", 0).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Every slot of the array must hold a non-empty SKU before the order can go ahead.
				for (int i = 0; i < annualcurrentproductskus.length; i++) {
					if (TextUtils.isEmpty(annualcurrentproductskus[i])) {
						Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码", 0).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				selectCount = 1;
				// The label is term, size, then each colour alias, each followed by a slash. With
				// two colours it reads "T/M/red/blue/".
				selectLabel = currentLimitTime + "/" + sizeSpec_alias + "/";
				for (int i = 0; i < annual_colorSpec_alias.length; i++) {
					selectLabel += annual_colorSpec_alias[i] + "/";
					selectLabel.substring(1, selectLabel.length() - 1);
				}
				tv_selectannualLabel.setText(selectLabel);
				// The session token from shared preferences is handed to goAnnualDealCenter.
				String token = SharedPreferencesTools.getInstance(ProductDetailShop2Activity.this).getUsersession();
				goAnnualDealCenter(token);

				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		iv_cas_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * Shows the term choices. An entry is highlighted when it equals currentLimitTime.
	 */
	private void showLimitTimeGroup(MyGridView mgv_caz_limittime) {
		QuickAdapter<String> spannualadapter;
		spannualadapter = new QuickAdapter<String>(this, R.layout.product_limittime_itemview,
				Arrays.asList(choiseAnnual)) {

			@Override
			protected void convert(BaseAdapterHelper helper, String item) {
				if (item.equals(currentLimitTime)) {
					helper.setBackgroundRes(R.id.tv_limittimelabel, R.drawable.size_select);
				} else {
					helper.setBackgroundColor(R.id.tv_limittimelabel, Color.parseColor("#f9f9f9"));
				}
				helper.setText(R.id.tv_limittimelabel, item);

			}
		};
		mgv_caz_limittime.setAdapter(spannualadapter);
		mgv_caz_limittime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The term is taken from choiseAnnual by the clicked position, then the grid is
				// redrawn.
				currentLimitTime = choiseAnnual[position];
				((QuickAdapter<String>) parent.getAdapter()).notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

	String selectLabel = "";
	int selectCount = 1;

	private void showPriceOnPicker(TextView bottomview_product_price, TextView bottomview_product_priceoff,
			LinearLayout ll_productdpitem_plusminus, TextView bottomview_product_pluspriramount) {
		// When price1 has a name, it is either shown alone (if equal to price) or struck through
		// next to price. Otherwise price is shown when it has a name. In both cases the seckill
		// price replaces price when ms_status is non-empty.
		if (productinfo.price1 != null && productinfo.price1.name != null && !"".equals(productinfo.price1.name)) {
			if (productinfo.price1.value.equals(productinfo.price.value)) {
				bottomview_product_price.setVisibility(View.VISIBLE);
				bottomview_product_priceoff.setVisibility(View.GONE);
				String msPrice = productinfo.price.value;
				if (productinfo.ms_status != null && !"".equals(productinfo.ms_status)
						&& productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
					msPrice = productinfo.miaosha.price;
				}
				bottomview_product_price.setText(getResources().getString(R.string.yuan) + msPrice);
			} else {
				bottomview_product_priceoff.setVisibility(View.VISIBLE);
				bottomview_product_price.setVisibility(View.VISIBLE);
				// The trailing space sits inside the strikethrough span, because the span covers
				// the whole string.
				String offPrice = getResources().getString(R.string.yuan) + productinfo.price1.value + " ";
				SpannableStringBuilder style = new SpannableStringBuilder(offPrice);
				style.setSpan(new StrikethroughSpan(), 0, offPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The text is cleared and the styled string appended, so the view keeps the span.
				bottomview_product_priceoff.setText("");
				bottomview_product_priceoff.append(style);
				String msPrice = productinfo.price.value;
				if (productinfo.ms_status != null && !"".equals(productinfo.ms_status)
						&& productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
					msPrice = productinfo.miaosha.price;
				}
				bottomview_product_price.setText(getResources().getString(R.string.yuan) + msPrice);
			}
		} else if (productinfo.price != null && productinfo.price.name != null && !"".equals(productinfo.price.name)) {
			bottomview_product_price.setVisibility(View.VISIBLE);
			bottomview_product_priceoff.setVisibility(View.GONE);
			String msPrice = productinfo.price.value;
			if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && productinfo.miaosha != null
					&& !"".equals(productinfo.miaosha.price)) {
				msPrice = productinfo.miaosha.price;
			}
			bottomview_product_price.setText(getResources().getString(R.string.yuan) + msPrice);

		}
		// ************金管家加钱处理**************
		if ("y".equals(productinfo.plus_flag)) {
			ll_productdpitem_plusminus.setVisibility(View.VISIBLE);
			bottomview_product_pluspriramount.setText("¥" + productinfo.plus_price);
		} else {
			ll_productdpitem_plusminus.setVisibility(View.GONE);
		}
	}

	private String shareimg;

	/**
	 * Share results: completion posts 111 to myhandler, while cancel and error are only logged.
	 */
	public class OneKeyShareCallback implements PlatformActionListener {

		@Override
		public void onCancel(Platform platform, int action) {
			LogPrinter.debugError("cancel");
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			myhandler.sendEmptyMessage(111);
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			LogPrinter.debugError("onError" + t);
		}

	}

	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// Wechat shares as a mini-program that opens the goods detail page. WechatMoments uses
			// share_url as the image. Other platforms keep their parameters unchanged.
			if (platform.getName().equals("Wechat")) {

				paramsToShare.setImageUrl(shareimg);
				// Mini-program share
				paramsToShare.setShareType(11);
				paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
				// goods_id takes productid as it was last set by the picker's confirm step.
				paramsToShare.setWxPath("Index/pages/goodsDetail/goodsDetail?goods_id=" + productid);
			} else if (platform.getName().equals("WechatMoments")) {
				paramsToShare.setShareType(4);
				paramsToShare.setImageUrl(productSimpleBean.share_url);
			}
		}

	}

	// 浮框上商品id
	private String productid;

	/**
	 * Cordova plugins run their work on this cached pool, which creates threads on demand.
	 */
	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	// Called by the WebView's thread to execute a message
	@Override
	public Object onMessage(String id, Object data) {
		// Messages from the WebView are ignored and nothing is returned.
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
	}

	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	@Override
	protected void onRestart() {
		super.onRestart();

	}
	@Override
	public Activity getActivity() {
		return this;
	}

}
