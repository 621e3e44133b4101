/*
 * Lets the user pick gifts redeemed with a gift code, choose a color/size for each, set a delivery
 * address and note, and submit the order. A POST with the code id and address id returns a
 * ChoiceGiftCodeBean, which fills the list, the shipping tip and the address block in
 * inflateContentViews. Row taps come back through show(), which toggles selection against the
 * allowed count and may open the spec popup. The submit click builds a comma-joined product id
 * string and posts it, and the SubmitGiftCodeBean reply opens the success screen and closes this
 * one. The order note is shared through the static ConfigData.orderMessage.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.GiftColorOrSizeAdapter;
import com.ixmenex.auto.aportraitactivity.AddressListActivity;
import com.ixmenex.auto.aportraitactivity.OrderMessageActivity;
import com.ixmenex.auto.aportraitactivity.SubmitGiftCodeSuccessActivity;
import com.ixmenex.auto.bean.ChoiceGiftCodeBean;
import com.ixmenex.auto.bean.ChoiceGiftCodeBean.GiftCode;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.bean.SubmitGiftCodeBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.listener.ShowListener;
import com.ixmenex.auto.parse.ChoiceGiftCodeParser;
import com.ixmenex.auto.parse.SubmitGiftCodeParser;
import com.ixmenex.auto.tools.PopColorAndSizeUtils;
import com.dordavik.adapter.GiftCodeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ChoiceGiftCodeActivity extends BaseActivity implements View.OnClickListener, ShowListener {

	private ListView lv_giftcode;
	private RelativeLayout ll_fuyan;
	private RelativeLayout choicegiftcode_body;
	private LinearLayout choicegiftcode_footer;
	private LinearLayout choicegiftcode_head;
	private TextView tv_tip;
	private String giftid;
	private ArrayList<GiftCode> allgiftcodelist;
	private GiftCodeAdapter adapter;
	private Button btn_edit;
	private Intent intent;
	/**
	 * Delivery address used for both requests. It is null until the server reply carries an
	 * address id or the address screen returns one.
	 */
	private String address_id;
	private String title;
	private TextView tv_fuyan;
	private RelativeLayout rlDetailMsg;
	private TextView tvAddDetail;
	private TextView tvName;
	private TextView tvPhone;
	private ChoiceGiftCodeBean choiceGiftCodeBean;
	private TextView tv_submitgift ;
	private SubmitGiftCodeBean sgc;
	private TextView tv_giftchooselabel;
	
	
	private Productinfo.Spec_values currentProduct;
	private int colorlistposition;
	private int sizelistposition;
	private GiftColorOrSizeAdapter colorAdapter;
	private GiftColorOrSizeAdapter sizeAdapter;
	/**
	 * Row last tapped in show(). The popup callback writes the chosen spec into whatever row this
	 * holds when the user confirms.
	 */
	private GiftCode giftCode;
	private PopColorAndSizeUtils popColorAndSizeUtils;
	private DisplayImageOptions options;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle=2;
		mShowBody = true;
		intent = getIntent();
		giftid=intent.getStringExtra("giftid");
		title=intent.getStringExtra("title");
		// Images cache in memory and on disc as RGB_565, with a placeholder drawable shown while
		// loading.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.lp_img_default).build();

	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, such as after the order-message screen, so the
		// footer shows the current shared note or the placeholder label when it is empty.
		if (!"".equals(ConfigData.orderMessage)) {
			tv_fuyan.setText(ConfigData.orderMessage);
		} else {
			tv_fuyan.setText("订单留言");
		}
		
		super.onResume();
	}

	@Override
	protected void requestNetData() {
		// On the first load address_id is still null, so the request sends a null address id.
		requestGiftCode(giftid,address_id);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		// The list starts empty rather than null, so the first reply reaches the size comparison
		// in inflateContentViews only when it also has zero items.
		allgiftcodelist=new ArrayList<GiftCode>();
		choicegiftcode_head=(LinearLayout) getLayoutInflater().inflate(R.layout.choicegiftcode_head,null);
		tv_giftchooselabel = (TextView) choicegiftcode_head.findViewById(R.id.tv_giftchooselabel);
		choicegiftcode_footer=(LinearLayout) getLayoutInflater().inflate(R.layout.choicegiftcode_footer,null);
		tv_tip = (TextView) choicegiftcode_footer.findViewById(R.id.tv_tip);
		btn_edit = (Button) choicegiftcode_footer.findViewById(R.id.btn_edit) ;
		tvName = (TextView) choicegiftcode_footer.findViewById(R.id.tvName);
		tvAddDetail = (TextView) choicegiftcode_footer.findViewById(R.id.tvAddDetail);
		tvPhone = (TextView) choicegiftcode_footer.findViewById(R.id.tvPhone);
		rlDetailMsg = (RelativeLayout) choicegiftcode_footer.findViewById(R.id.rlDetailMsg);
		tv_submitgift = (TextView) choicegiftcode_footer.findViewById(R.id.tv_submitgift);
		ll_fuyan = (RelativeLayout) choicegiftcode_footer.findViewById(R.id.ll_fuyan);
		tv_fuyan = (TextView) choicegiftcode_footer.findViewById(R.id.tv_fuyan);
		btn_edit.setOnClickListener(this);
		tv_submitgift.setOnClickListener(this);
		ll_fuyan.setOnClickListener(this);
		// lv_giftcode is assigned only in createLinearBody, so that method must have run before
		// these calls. The header holds the choose label, and the footer holds the tip, address,
		// note and submit views.
		lv_giftcode.addHeaderView(choicegiftcode_head);
		lv_giftcode.addFooterView(choicegiftcode_footer);
		
	}

	private void  requestGiftCode(String giftcodeId,String addressId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("giftcode_id", giftcodeId);
		// The parsed reply is delivered to inflateContentViews as a ChoiceGiftCodeBean.
		params.put("address_id", addressId);
		mRequestTask = new DataRequestTask(ChoiceGiftCodeActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ChoiceGiftCodeParser.class,
				params, HttpType.GETGIFTCODE);
	}
	@Override
	public void inflateContentViews(final Object result) {
		if (result instanceof ChoiceGiftCodeBean) {
			choiceGiftCodeBean = (ChoiceGiftCodeBean) result;
			if (choiceGiftCodeBean == null)
				return;
			// On a reload with the same item count, the list is rebound only when some product
			// name differs at the same position. Item selections survive a reload that changes
			// nothing, and the preselect step in the else branch is not reapplied.
			if (null != allgiftcodelist && null != choiceGiftCodeBean.productlist
					&& allgiftcodelist.size() == choiceGiftCodeBean.productlist.size()){
			    boolean isnotchange = true ;//是否变化
				for(int i = 0;i<allgiftcodelist.size();i++){
					if (!allgiftcodelist.get(i).product_name.equals(choiceGiftCodeBean.productlist.get(i).product_name)) {//名字不同即位置不同
						isnotchange = false;
						break;
					}
				}
				if (!isnotchange) {
					allgiftcodelist= choiceGiftCodeBean.productlist;
					adapter=new GiftCodeAdapter(ChoiceGiftCodeActivity.this,allgiftcodelist,ChoiceGiftCodeActivity.this);
					lv_giftcode.setAdapter(adapter);
				}
			}else{
			allgiftcodelist=choiceGiftCodeBean.productlist;
			if (null!=allgiftcodelist&&allgiftcodelist.size()!=0) {
				adapter=new GiftCodeAdapter(ChoiceGiftCodeActivity.this,allgiftcodelist,ChoiceGiftCodeActivity.this);
				lv_giftcode.setAdapter(adapter);
				// When every gift in the card must be taken (total equals the pick count), all
				// items are preselected and the submit button is shown as active. Otherwise the
				// label states how many may be picked, for example "任选2件" when gift_num is 2.
				if (choiceGiftCodeBean.gift_total_num==choiceGiftCodeBean.gift_num) {
					for(int i = 0;i<allgiftcodelist.size();i++){
						allgiftcodelist.get(i).selected =true;
					}
					tv_submitgift.setBackgroundResource(R.drawable.big_btn_r_normal);
					tv_submitgift.setTextColor(Color.parseColor("#ffffff"));
				}else if (choiceGiftCodeBean.gift_num > 0) {
					tv_giftchooselabel.setText("礼品选择 （任选" + choiceGiftCodeBean.gift_num + "件）");
				}
			}else {
				// An empty or missing product list ends here, leaving the tip and address views
				// untouched.
				return;
			}
			}
			
			
// Fixes two decimals: a fee of 8 prints "8.00" and 12.5 prints "12.50". A fee of zero or less
// selects the no-shipping-fee tip.
DecimalFormat decimalFormat=new DecimalFormat("0.00");
			
			String price=decimalFormat.format(choiceGiftCodeBean.delivery_fee);
			if (choiceGiftCodeBean.delivery_fee > 0)
				tv_tip.setText("温馨提示：本礼品卡兑换订单需要支付" + price + "元运费，兑换礼品不退不换，敬请谅解！");
			else
				tv_tip.setText("温馨提示:礼品兑换的产品不退不换，请您核对无误后再确认提交，给您带来不便请谅解！");

			// Only a non-empty address id counts as a known address. It switches the button to
			// edit mode and fills name, region plus street, and phone. Otherwise the details are
			// hidden and the button shows the add icon.
			if (choiceGiftCodeBean.address != null
					&& choiceGiftCodeBean.address.id != null
					&& !"".equals(choiceGiftCodeBean.address.id)) {
				address_id = choiceGiftCodeBean.address.id;
				btn_edit.setBackgroundResource(R.drawable.lp_editor);
				rlDetailMsg.setVisibility(View.VISIBLE);
				tvName.setText(choiceGiftCodeBean.address.user_name);
				String address=choiceGiftCodeBean.address.province+" "+choiceGiftCodeBean.address.city+" "+choiceGiftCodeBean.address.county+" "+choiceGiftCodeBean.address.address;
				tvAddDetail.setText("地址："+address);
				tvPhone.setText("电话："+choiceGiftCodeBean.address.mobile);
			} else {
				btn_edit.setBackgroundResource(R.drawable.lp_add);
				rlDetailMsg.setVisibility(View.GONE);
			}
			
		} else if (result instanceof SubmitGiftCodeBean) {
			sgc = (SubmitGiftCodeBean) result;
			
			//订单留言置空
			ConfigData.orderMessage="";
			Intent intent= new Intent();
			intent.putExtra("orderid", sgc.orderid);
			// The fee comes from the last gift-code reply, which must have arrived before a submit
			// could be sent.
			intent.putExtra("delivery_fee", choiceGiftCodeBean.delivery_fee);
			intent.putExtra("payWay", sgc.allowpaywaytype);
			intent.setClass(ChoiceGiftCodeActivity.this, SubmitGiftCodeSuccessActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void editHeader() {
		TextView gohome = (TextView) findViewById(R.id.tv_title);
		gohome.setText("请确认您的礼品");
		
	}
	@Override
	protected View createLinearBody() {
		choicegiftcode_body=(RelativeLayout) getLayoutInflater().inflate(R.layout.choicegiftcode_body, null);
		lv_giftcode=(ListView) choicegiftcode_body.findViewById(R.id.lv_giftcode);
		// Returns the body that holds the list, so the activity's body view is the list container
		// whose header and footer are added in process.
		return choicegiftcode_body;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit:
			// Both branches open the address list in the same way with request code 333. The only
			// difference is that the else branch reuses the intent field instead of a local
			// intent.
			if (null == address_id || "".equals(address_id)) {
				Intent intent = new Intent();
				intent.putExtra("from", "2");
				intent.putExtra("title", "选择收货地址");
				intent.setClass(ChoiceGiftCodeActivity.this,
						AddressListActivity.class);
				startActivityForResult(intent, 333);
			} else {
				intent = new Intent(ChoiceGiftCodeActivity.this,
						AddressListActivity.class);
				intent.putExtra("from", "2");
				intent.putExtra("title", "选择收货地址");
				startActivityForResult(intent, 333);
			}
			break;
		case R.id.ll_fuyan:
			startActivity(new Intent(ChoiceGiftCodeActivity.this,OrderMessageActivity.class));
			break;
		case R.id.tv_submitgift:
			// Submitting needs at least gift_num items selected, otherwise the click does nothing.
			// Each early return records the click itself because it skips the tracking call at the
			// end. Every path records it exactly once.
			if (getSelectedNum() < choiceGiftCodeBean.gift_num) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// A missing address in the reply or an empty address_id blocks submit with a prompt.
			if (choiceGiftCodeBean.address != null) {
				if (null == address_id || "".equals(address_id)) {
					com.ixmenex.auto.tools.Toast.makeText(ChoiceGiftCodeActivity.this, "请选择地址", com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
				} else {
					String pidString=getProductIds(allgiftcodelist);
					// An empty id string means a selected item has no chosen spec, or nothing
					// yields an id. The user is asked to pick a color/size.
					if (TextUtils.isEmpty(pidString)) {
						com.ixmenex.auto.tools.Toast.makeText(ChoiceGiftCodeActivity.this, "请选择颜色/尺码", com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					requestSubmitGiftCode(address_id, giftid, pidString);
				}
			} else {
				com.ixmenex.auto.tools.Toast.makeText(ChoiceGiftCodeActivity.this, "请选择地址",
						com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
			}
			break;
		}
	SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The flag is set on every return from a started activity, before the request code is
		// checked.
		mIsActive = true;
		// Result code 444 brings back the chosen address id, which is stored and used to reload.
		// Any other result for 333 reloads with the shared ConfigData address if it has an id. In
		// that case address_id is updated only once the reply includes the address.
		if (requestCode == 333
				&& resultCode == 444) {
			if (null != data) {
				address_id = data.getStringExtra("addressid");
				requestGiftCode(giftid,address_id);
			}
		} else if (requestCode == 333) {
			if (ConfigData.address != null && ConfigData.address.id != null) {
				requestGiftCode(giftid,ConfigData.address.id);
			}

		}
	}

	/**
	 * Joins the spec ids of selected items. For example, selected items with "11" and "22" give
	 * "11,22,", and dropping the last character gives "11,22". A selected item with a null spec
	 * makes the whole result empty. Selected items with an empty spec are skipped, and unselected
	 * items are ignored.
	 */
	private String getProductIds(ArrayList<GiftCode> giftCodes) {
		String pids="";
		for (int i = 0; i < giftCodes.size(); i++) {
			if (giftCodes.get(i).selected) {
				if (giftCodes.get(i).currentProduct == null) {
					return "";
				} else {
					String pidString = giftCodes.get(i).currentProduct;
					if (!"".equals(pidString)) {
						pids += pidString+",";
					}
				}
			}
		}
		
		// An empty result here avoids calling substring on an empty string, which would throw.
		if (pids == null || "".equals(pids.trim())) {
			return "";
		}
		return pids.substring(0, pids.length() - 1);
	}
	private void requestSubmitGiftCode(String addressId, String couponCode,String productIds){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("address_id", addressId);
		// The gift code id is sent under the coupon_code key. The reply is handled in
		// inflateContentViews as a SubmitGiftCodeBean.
		params.put("coupon_code", couponCode);
		params.put("product_ids", productIds);
		//订单留言
		params.put("memo", ConfigData.orderMessage);
		mRequestTask = new DataRequestTask(ChoiceGiftCodeActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, SubmitGiftCodeParser.class,
				params, HttpType.SUBMITGIFTORDER,100);
	}
	
	@Override
	public void show(View view) {
		// Each row view's tag carries its list position, which is used to find the row's gift
		// item.
		Integer tag = (Integer) view.getTag();
		giftCode= allgiftcodelist.get(tag);
		switch (view.getId()) {
		case R.id.rbtn_Select:
			// Deselecting always greys the submit button, because the count then falls below
			// gift_num.
			if (giftCode.selected){
				giftCode.selected =false;
				tv_submitgift.setBackgroundResource(R.drawable.big_btn_w_mormal);
				tv_submitgift.setTextColor(Color.parseColor("#999999"));
			}else{
				// Selecting is refused at the limit. For example, with gift_num 2 and two already
				// selected, a third tap only shows a toast and skips the list refresh. The
				// selection that reaches the limit turns the button active.
				if (getSelectedNum() >= choiceGiftCodeBean.gift_num) {
					com.ixmenex.auto.tools.Toast.makeText(ChoiceGiftCodeActivity.this, "你选择的赠品数量已达上限～", com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
					return;
				}
				giftCode.selected =true;
				if (getSelectedNum() == choiceGiftCodeBean.gift_num) {
					tv_submitgift.setBackgroundResource(R.drawable.big_btn_r_normal);
					tv_submitgift.setTextColor(Color.parseColor("#ffffff"));
				}
				// A newly selected item without a spec opens the popup at once, passing location 2
				// because the tapped view is the select button.
				if (TextUtils.isEmpty(giftCode.currentProduct)) {
					popSelectWindow(view,2);
				}

			}
			adapter.notifyDataSetChanged();
			break;

		case R.id.ll_colorandsizegroup:
			popSelectWindow(view,1);
			break;
		}
	}

	/**
	 * Counts the selected items, or returns 0 before the list exists.
	 */
	public int getSelectedNum() {
		if (allgiftcodelist ==null) {
			return 0;
		}
		int num = 0;
		for (int i = 0; i < allgiftcodelist.size(); i++) {
			if (allgiftcodelist.get(i).selected) {
				num += 1;
			}
		}
		return num;
	}

	public void popSelectWindow(final View v,final int location) {
		// Fetches spec options for the current row's goods_id. Only the left-button callback
		// records a choice, and the right-button callback ignores it.
		new PopColorAndSizeUtils(
				ChoiceGiftCodeActivity.this, 4, 1,
				"确定", "").requestProductDetail(giftCode.goods_id,
				null, new PopColorAndSizeUtils.ChooseSuccessCallBack() {
					@Override
					public void leftButtonSuccess(String currentLeft,
							String currentColor, String currentSize,
							String rela_imgurl, String imgurl, int colorlistposition) {
						giftCode.currentProduct = currentLeft;
						giftCode.currentColor = currentColor;
						giftCode.currentSize = currentSize;
						giftCode.rela_imgurl = rela_imgurl;
						ImageView iv=null;
						// Location 1 means the tap came from the color/size group, which sits
						// deeper in the row. The code climbs three parents to reach the image and
						// two to reach the label. Location 2 comes from the select button, one
						// level below both.
						if (location == 1) {
							iv = (ImageView)((ViewGroup)((ViewGroup)((ViewGroup)v.getParent()).getParent()).getParent()).findViewById(R.id.ivGiftPic);
						}else {
							iv = (ImageView) ((ViewGroup)v.getParent()).findViewById(R.id.ivGiftPic);
						}
						// The image is loaded in both branches. Only the label text differs:
						// "color/size" when a color exists, for example "Red/M", and the size
						// alone otherwise.
						if (null != currentColor) {
							imageLoader.displayImage(rela_imgurl, iv, options);
							currentSize = currentColor+"/"+currentSize;
						}else {
							imageLoader.displayImage(rela_imgurl, iv, options);
						}
						TextView tv = null;
						if (location == 1) {
							tv = (TextView) ((ViewGroup)((ViewGroup)v.getParent()).getParent()).findViewById(R.id.ll_colorandsizegroup).findViewById(R.id.tv_selectLabel);
						} else {
							tv = (TextView) ((ViewGroup)v.getParent()).findViewById(R.id.ll_colorandsizegroup).findViewById(R.id.tv_selectLabel);
						}

						if (null != tv) {
							tv.setText(currentSize);
						}
						
					}

					@Override
					public void rightButtonSuccess(String currentLeft,
							String currentColor, String currentSize,
							String rela_imgurl, String imgurl, int colorlistposition) {
					}
				});

	}
}
