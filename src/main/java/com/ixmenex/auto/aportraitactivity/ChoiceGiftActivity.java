/*
 * Loads gift groups from the server, shows them in an expandable list, and adds the gifts picked
 * in one group to the shopping cart. inflateContentViews gets one of two replies. A GiftsBean
 * builds the adapter and expands every group. A ShopCart reply to an add saves the cart count and
 * closes the screen. The adapter reports clicks through show, which reads the position from the
 * view's tag. Selection state is kept on the GoodItem objects: choiseflag marks the chosen gift
 * and currentProduct holds the spec picked in the popup, and getSku reads both.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ChoiceGiftAdapter;
import com.ixmenex.auto.adapter.GiftColorOrSizeAdapter;
import com.ixmenex.auto.bean.GiftsBean;
import com.ixmenex.auto.bean.ShopCart;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.listener.ShowListener;
import com.ixmenex.auto.parse.AddShopCarParser;
import com.ixmenex.auto.parse.GiftParser;
import com.ixmenex.auto.tools.PopColorAndSizeUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择赠品
 */
public class ChoiceGiftActivity extends BaseActivity implements ShowListener {
	/**
	 * 礼品列表
	 */
	private ExpandableListView el_Lists;
	private RelativeLayout choicegift_body;
	private ChoiceGiftAdapter adapter;
	private GiftsBean giftsBean;
	private GiftColorOrSizeAdapter colorAdapter;
	private GiftColorOrSizeAdapter sizeAdapter;
	private AlertDialog.Builder adb;
	/**
	 * Parsed from the tag of the last clicked view; groupPosition is used as an index into
	 * select_gifts.gifts.
	 */
	private int groupPosition,childPosition;  //勾选位置
	private int colorlistposition, sizelistposition;
	private ArrayList<GiftsBean.Gift.GoodItem> goodList;//满足条件的礼品列表
	/**
	 * Gift item last touched by a spec or selection click; the spec popup callback stores the
	 * chosen product in it.
	 */
	private GiftsBean.Gift.GoodItem action;

	/**
	 * Sets inherited flags that configure the title, navigation bar, footer style and body of the
	 * base screen.
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
	}

	@Override
	protected void requestNetData() {
		requestGift();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// 编辑头部
		editHeader();
	}


	/**
	 * Posts the gift query with an empty parameter map; the parsed GiftsBean comes back through
	 * inflateContentViews.
	 */
	private void requestGift() {
		Map<String, String> map = new HashMap<String, String>();

		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				GiftParser.class, map, HttpType.SELECTGIFTS);
	}

	/**
	 * 刷新界面
	 */
	@Override
	public void inflateContentViews(Object o) {
		if (o instanceof GiftsBean) {
			giftsBean = (GiftsBean) o;
			adapter = new ChoiceGiftAdapter(this, giftsBean,this);
			el_Lists.setAdapter(adapter);

			// Groups are expanded by adapter index: gifts groups first, then listnogifts groups
			// after them, so 2 gifts groups and 3 listnogifts groups expand indexes 0 to 4.
			for (int i = 0; i < giftsBean.select_gifts.gifts.size(); i++) {
				el_Lists.expandGroup(i);
			}

			for (int i = 0; i < giftsBean.select_gifts.listnogifts.size(); i++) {
				el_Lists.expandGroup(giftsBean.select_gifts.gifts.size() + i);
			}

		} else if (o instanceof ShopCart) {
			ShopCart shopCart = (ShopCart) o;
			if(shopCart != null){
				// A missing or empty count is stored as 0; any other value must be a decimal
				// integer or parseInt throws.
				if(shopCart.bubble_count == null || "".equals(shopCart.bubble_count)){
					shopCart.bubble_count = "0";
				}
				SharedPreferencesTools.getInstance(ChoiceGiftActivity.this)
						.setShopcarnum(
								Integer.parseInt(shopCart.bubble_count));
				validateShopCarNum();
				Toast.makeText(ChoiceGiftActivity.this, "添加赠品成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
		}

	}

	/**
	 * 编辑头部
	 */
	private void editHeader() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.gift);
	}

	@Override
	protected View createLinearBody() {
		// Inflated with no parent; el_Lists is bound here and must exist before
		// inflateContentViews sets its adapter.
		choicegift_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.choicegift_body, null);
		el_Lists = (ExpandableListView) choicegift_body.findViewById(R.id.el_Lists);

		return choicegift_body;
	}

	@Override
	public void show(final View v) {
		// The clicked view's tag must be a String of the form group,child, e.g. 0,2 for the third
		// gift of the first group; any other tag makes the cast or parseInt fail.
		String tags[] = ((String)v.getTag()).split(",");
		groupPosition = Integer.parseInt(tags[0]);
		childPosition = Integer.parseInt(tags[1]);

		switch ((v.getId())){
			case R.id.ll_colorandsizegroup:
				action = giftsBean.select_gifts.gifts.get(groupPosition).action.goods_gifts.get(childPosition);
				new PopColorAndSizeUtils(ChoiceGiftActivity.this ,3,1, "确定","")
						.requestProductDetail(action.goodsid, null, new PopColorAndSizeUtils.ChooseSuccessCallBack() {
					@Override
					public void rightButtonSuccess(String currProduct,
												   String currentSize,
												   String currentColorSize,
												   String currentSpec,
												   String skuid,int inventory) {

					}

					@Override
					public void leftButtonSuccess(String currProduct,
												  String currentSize,
												  String currentColorSize,
												  String currentSpec,
												  String skuname,int inventory) {

						action.currentProduct = currProduct;

						// The picture is found by climbing a fixed number of parents from the
						// clicked view, so changing the nesting of the item layout breaks this
						// lookup and the label lookup below.
						ImageView ivGiftPic = (ImageView) ((ViewGroup)v.getParent().getParent().getParent()).findViewById(R.id.ivGiftPic);


						// Both branches show the spec image; with a size the label joins size and
						// currentColorSize with a slash, e.g. M and Red give M/Red.
						if (currentSize != null) {
							imageLoader.displayImage(currentSpec, ivGiftPic);
							currentColorSize = currentSize+"/"+currentColorSize;
						}else {
							imageLoader.displayImage(currentSpec, ivGiftPic);
						}

						TextView tv_selectLabel = (TextView) ((ViewGroup)(((ViewGroup)v.getParent().getParent()).findViewById(R.id.ll_colorandsizegroup))).findViewById(R.id.tv_selectLabel);
						if (tv_selectLabel != null) {
							tv_selectLabel.setText(currentColorSize);
						}
					}
				});
				break;

			case R.id.rb_pitchon:
				// Works like a radio group that can be unset: tapping the selected gift clears it,
				// and tapping another selects it and clears the rest of the group. With item 1
				// selected, tapping item 2 leaves only item 2 selected.
				for (int i=0;i<giftsBean.select_gifts.gifts.get(groupPosition).action.goods_gifts.size();i++){
					GiftsBean.Gift.GoodItem goodItem = giftsBean.select_gifts.gifts.get(groupPosition).action.goods_gifts.get(i);
				 if (childPosition == i){
					 action = goodItem;
					 if (!goodItem.choiseflag) {
						 goodItem.choiseflag = true;
					 } else {
						 goodItem.choiseflag = false;
					 }

				 }else {
					 goodItem.choiseflag = false;
				 }
				}
				adapter.notifyDataSetChanged();
				break;

			case R.id.btnAddToCart:
				// Only the clicked group's gifts are sent; selections in other groups are ignored.
				goodList = giftsBean.select_gifts.gifts.get(groupPosition).action.goods_gifts;
				String g_sku = getSku(goodList);
				if("".equals(g_sku)){
					Toast.makeText(ChoiceGiftActivity.this, "请选择赠品！", Toast.LENGTH_SHORT).show();
				}else{
					requestAddGift(g_sku);
				}

				break;
		}

	}


	/**
	 * Builds the sku parameter from flagged items that have a chosen spec, each as
	 * product:1:gift:promotion_id, joined by a bar, e.g. A:1:gift:7|B:1:gift:7. A flagged gift
	 * whose spec was never picked is skipped, so it can yield an empty string.
	 */
	private String getSku(ArrayList<GiftsBean.Gift.GoodItem> goodList){
		String g_sku = "";
		for(int i = 0; i < goodList.size(); i++){
			if(goodList.get(i).choiseflag){
				if(goodList.get(i) != null && !TextUtils.isEmpty(goodList.get(i).currentProduct)){
					String sku = goodList.get(i).currentProduct;
					if(!"".equals(sku)){
						// Each entry uses the promotion_id of its own item.
						g_sku +=sku+":1:gift:"+goodList.get(i).promotion_id+"|";
					}
				}
			}
		}

		if(g_sku == null || "".equals(g_sku.trim())){
			return "";
		}else{
			// Drops the trailing bar left by the loop.
			return (g_sku.substring(0, g_sku.length()-1));
		}

	}

	/**
	 * 请求加入购物车
	 */
	private void requestAddGift(String sku) {
		// The reply is parsed as ShopCart and handled in inflateContentViews.
		Map<String, String> map = new HashMap<String, String>();
		map.put("sku", sku);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				AddShopCarParser.class, map, HttpType.CAR_ADD, 100);
	}

}
