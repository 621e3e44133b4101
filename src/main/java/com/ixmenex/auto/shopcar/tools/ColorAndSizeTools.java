/*
 * Loads the color and size specs of one product or goods item over a POST request, then shows a
 * dialog where the user picks a color, a size and a quantity. A popColorAndSize overload stores a
 * listener and starts requestProductSpec or requestGoodsSpec. Their success callbacks store
 * productinfo, reset selectCount and call popColorSizeAndNumPicker. That method fills the views,
 * wires the minus, plus and confirm buttons, and the confirm button checks the selection and the
 * quantity before passing the chosen product id to whichever listeners are set. productinfo must
 * be set before the picker or showPriceOnPicker runs, because both dereference it without a check.
 */
package com.ixmenex.auto.shopcar.tools;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.Product_specParser;
import com.ixmenex.auto.tools.ColorAndSizeUtil;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.view.MyGridView;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ColorAndSizeTools {

	/**
	 * Replaced by a new task on every request, so it only refers to the latest request.
	 */
	DataRequestTask mRequestTask;

	BaseActivity mActivity;
	/**
	 * When not empty, this id wins over currentgoodsid in both popColorAndSize overloads.
	 */
	String currentproductid;
	/**
	 * Null until a spec response arrives; set again by each later response.
	 */
	private Productinfo productinfo;
	/**
	 * 是否有赠品标签
	 */
	private boolean isgift = false;
	/**
	 * 商品限购数量
	 */
	private int maxbuycount = -1;
	/**
	 * 商品剩余数量
	 */
	private int leftcount = -1;
	 //最小起购数
	int currentnumber = 1;
	/**
	 * Quantity shown in the dialog. Each response resets it to currentnumber, the +/- buttons
	 * overwrite it with Tools.readCount, and confirm sets it to the validated typed value.
	 */
	int selectCount=1;
	private boolean showNum = false;
	private boolean showStock=true;
	private boolean iszhongchou=false;

   /**
    * Stays at Integer.MAX_VALUE until confirm copies the stock of the chosen size or color into
    * it. The value is then kept for later dialogs on this instance.
    */
   int product_count = Integer.MAX_VALUE;//点击确定按钮,选中的pid的库存数
   TextView tv_stocknum;
   ImageView iv_cas_productimg;
   private final String currentgoodsid;
   /**
    * Only raises the minimum quantity (currentnumber) when it is greater than 1.
    */
   private int crowdfunding_buy_min;
   private String crowdfunding_price;
   
	/**
	 * Leaves showNum and isgift false and showStock true, and sets no purchase limits (both stay
	 * -1).
	 */
	public ColorAndSizeTools(BaseActivity mActivity,String currentproductid,String currentgoodsid) {
		this.mActivity = mActivity;
		this.currentproductid = currentproductid;
		this.currentgoodsid = currentgoodsid;
	}
	/**
	 * Same as the short constructor, but the caller decides whether the quantity row is shown and
	 * whether the member-price group is hidden for a gift.
	 */
	public ColorAndSizeTools(BaseActivity mActivity,String currentproductid,String currentgoodsid,boolean showNum,boolean isgift) {
		this.mActivity = mActivity;
		this.currentproductid = currentproductid;
		this.currentgoodsid = currentgoodsid;
		this.showNum = showNum;
		this.isgift = isgift;
		this.showStock=true;
	}

	/**
	 * Example: crowdfunding_buy_min 3 makes currentnumber 3, so minus stops at 3 and confirm
	 * rejects 2. A value of 0 or 1 keeps the minimum at 1. isgift stays false here.
	 */
	public ColorAndSizeTools(BaseActivity mActivity,String currentproductid,String currentgoodsid,boolean showNum,boolean showStock,int maxbuycount,int leftcount,String crowdfunding_price,int crowdfunding_buy_min,boolean iszhongchou) {
		this.mActivity = mActivity;
		this.currentproductid = currentproductid;
		this.currentgoodsid = currentgoodsid;
		this.showNum = showNum;
		this.showStock=showStock;
		this.maxbuycount = maxbuycount;
		this.crowdfunding_buy_min = crowdfunding_buy_min;
		if(crowdfunding_buy_min > 1){
			currentnumber = crowdfunding_buy_min;
		}
		this.leftcount = leftcount;
		this.iszhongchou=iszhongchou;
		this.crowdfunding_price=crowdfunding_price;
	}

	/**
	 * The product id has priority. The goods request runs only when the product id is empty. When
	 * both ids are empty, a toast is shown and no request is made.
	 */
	public void popColorAndSize(SelectColorOrSizeListener selectColorOrSizeListener) {
		this.selectColorOrSizeListener = selectColorOrSizeListener;
		if(!TextUtils.isEmpty(currentproductid)){
			requestProductSpec();
		}else if(!TextUtils.isEmpty(currentgoodsid)){
			requestGoodsSpec();
		}else{
			com.ixmenex.auto.tools.Toast.makeText(mActivity, "显示颜色尺码失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same dispatch as the other overload. If both overloads are called on one instance, both
	 * listeners stay set and confirm notifies both.
	 */
	public void popColorAndSize(SelectColorOrSizeTotalListener selectColorOrSizeTotalListener){
		this.selectColorOrSizeTotalListener = selectColorOrSizeTotalListener;
		if(!TextUtils.isEmpty(currentproductid)){
			requestProductSpec();
		}else if(!TextUtils.isEmpty(currentgoodsid)){
			requestGoodsSpec();
		}else{
			com.ixmenex.auto.tools.Toast.makeText(mActivity, "显示颜色尺码失败！", Toast.LENGTH_SHORT).show();
		}
	}

	private SelectColorOrSizeListener selectColorOrSizeListener;
	public interface SelectColorOrSizeListener{
		public void callback(String rideYYstatus);
	}

	private SelectColorOrSizeTotalListener selectColorOrSizeTotalListener;
	public interface SelectColorOrSizeTotalListener{
		public void callback(String rideYYstatus,int selectCount,int product_count, String pspecclass, String psize);
	}

	/**
	 * Sends checkgoodsupflag "n" for crowdfunding and "y" otherwise. Unlike the goods path, it
	 * opens the picker even when the color list is empty.
	 */
	private void requestProductSpec() {
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pid", currentproductid);
		if(iszhongchou){
			dataMap.put("checkgoodsupflag", "n");
		}else{
			dataMap.put("checkgoodsupflag", "y");
		}
		DataRequestConfig config = new DataRequestConfig();
		config.from = 1;
		config.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void inflateContentViews(Object result) {
				
				if (result instanceof Productinfo) {
					productinfo = (Productinfo) result;
					ArrayList<Productinfo.Spec_values> colovalus=ColorAndSizeUtil.getAllColorList(productinfo);

					// currentnumber is at least 1 from construction onward, so every response puts
					// the quantity back at the minimum.
					if(currentnumber>0){
						selectCount=currentnumber;
					}
					popColorSizeAndNumPicker(colovalus);
				}
			}

			@Override
			public void errorhandler(ErrorInfo info) {
				com.ixmenex.auto.tools.Toast.makeText(mActivity, info.errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void afterSuccessOrFail() {
			}
		};
		mRequestTask = new DataRequestTask(mActivity, config);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, Product_specParser.class, dataMap, HttpType.PRODUCT_SPEC);
	}
	/**
	 * Sends both ids with the same crowdfunding flag rule as requestProductSpec, but requests
	 * HttpType.GOODS_SPEC.
	 */
	private void requestGoodsSpec() {
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pid", currentproductid);
		dataMap.put("gid", currentgoodsid);
		if(iszhongchou){
			dataMap.put("checkgoodsupflag", "n");
		}else{
			dataMap.put("checkgoodsupflag", "y");
		}
		DataRequestConfig config = new DataRequestConfig();
		config.from = 1;
		config.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void inflateContentViews(Object result) {
				
				if (result instanceof Productinfo) {
					productinfo = (Productinfo) result;
					ArrayList<Productinfo.Spec_values> colovalus=ColorAndSizeUtil.getAllColorList(productinfo);

					if(currentnumber>0){
						selectCount=currentnumber;
					}

					// With no colors, an out-of-stock toast replaces the dialog.
					if(colovalus.size() > 0){
						popColorSizeAndNumPicker(colovalus);
					}else{
						com.ixmenex.auto.tools.Toast.makeText(mActivity, "商品库存不足", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void errorhandler(ErrorInfo info) {
				com.ixmenex.auto.tools.Toast.makeText(mActivity, info.errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void afterSuccessOrFail() {
			}
		};
		mRequestTask = new DataRequestTask(mActivity, config);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, Product_specParser.class, dataMap, HttpType.GOODS_SPEC);
	}

	/**
	 * Shared by the minus and plus handlers. Each limit toast cancels the previous one, so
	 * repeated taps do not queue messages.
	 */
	Toast toast1;

	/**
	 * Builds and shows the picker from productinfo, whose shopCartColorAndSize must be non-null.
	 * colovalus may be empty on the product path, in which case no color or size views are filled.
	 */
	private void popColorSizeAndNumPicker(final ArrayList<Productinfo.Spec_values> colovalus) {
			View dialog_add = mActivity.getLayoutInflater().inflate(R.layout.dialog_colorsizeandnum_layout, null);
			RelativeLayout rl_choicenumgroup = (RelativeLayout) dialog_add.findViewById(R.id.rl_choicenumgroup);
			// The quantity row is shown only when showNum is true. The count is still validated on
			// confirm either way.
			if(!showNum){
				rl_choicenumgroup.setVisibility(View.GONE);
			}else{
				rl_choicenumgroup.setVisibility(View.VISIBLE);
			}
			TextView tv_jian = (TextView) dialog_add.findViewById(R.id.tv_jian);
			TextView tv_jia = (TextView) dialog_add.findViewById(R.id.tv_jia);
			
			ImageView iv_cas_close=(ImageView) dialog_add.findViewById(R.id.iv_cas_close);
			ImageView iv_cas_productimg=(ImageView) dialog_add.findViewById(R.id.iv_cas_productimg);
			TextView iv_cas_productname=(TextView) dialog_add.findViewById(R.id.iv_cas_productname);
			LinearLayout ll_nomalprice=(LinearLayout) dialog_add.findViewById(R.id.ll_nomalprice);
			TextView tv_cas_price=(TextView) dialog_add.findViewById(R.id.tv_cas_price);
			TextView tv_cas_orgprice=(TextView) dialog_add.findViewById(R.id.tv_cas_orgprice);
			LinearLayout ll_cas_yxgroup=(LinearLayout) dialog_add.findViewById(R.id.ll_cas_yxgroup);
			TextView tv_cas_yxprice=(TextView) dialog_add.findViewById(R.id.tv_cas_yxprice);
			LinearLayout ll_cas_colorgroup=(LinearLayout) dialog_add.findViewById(R.id.ll_cas_colorgroup);
			LinearLayout ll_cas_sizegroup=(LinearLayout) dialog_add.findViewById(R.id.ll_cas_sizegroup);
			TextView tv_cas_sizetable=(TextView) dialog_add.findViewById(R.id.tv_cas_sizetable);
			MyGridView mgv_caz_size=(MyGridView) dialog_add.findViewById(R.id.mgv_caz_size);
			EditText etCount = (EditText)dialog_add.findViewById(R.id.etCount);
			TextView tv_stocknum =  (TextView)dialog_add.findViewById(R.id.tv_stocknum);
			if(showStock){
				tv_stocknum.setVisibility(View.VISIBLE);
			}else{
				tv_stocknum.setVisibility(View.GONE);
			}
			TextView tv_cas_sure=(TextView) dialog_add.findViewById(R.id.tv_cas_sure);

			LinearLayout ll_cas_xingzuogroup=(LinearLayout) dialog_add.findViewById(R.id.ll_cas_xingzuogroup);
			MyGridView mgv_xingzuo=(MyGridView) dialog_add.findViewById(R.id.mgv_xingzuo);
			LinearLayout ll_cas_ysgroup=(LinearLayout) dialog_add.findViewById(R.id.ll_cas_ysgroup);
			TextView tv_popysPrice=(TextView) dialog_add.findViewById(R.id.tv_popysPrice);

			// Underlines the size-chart link text.
			tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_cas_sizetable.getPaint().setAntiAlias(true);//抗锯齿
			//商品名
			iv_cas_productname.setText(productinfo.shopCartColorAndSize.pname);
			//商品图
			if(!TextUtils.isEmpty(productinfo.shopCartColorAndSize.pimg)){
				Glide.with(mActivity).load(productinfo.shopCartColorAndSize.pimg)
				.placeholder(R.drawable.pic_default_product_list).into(iv_cas_productimg);
			}
			//尺码表
			if(productinfo.size_url == null || "".equals(productinfo.size_url)){
				tv_cas_sizetable.setVisibility(View.GONE);
			}else{
				tv_cas_sizetable.setVisibility(View.VISIBLE);
			}
			
			ll_nomalprice.setVisibility(View.VISIBLE);
			tv_cas_sure.setText("确定");
			ll_cas_ysgroup.setVisibility(View.GONE);
			// Pre-fills the field with selectCount, which the response callback has just reset to
			// the minimum.
			etCount.setText(""+selectCount);
			//价格处理
			showPriceOnPicker(tv_cas_price,tv_cas_orgprice,ll_cas_yxgroup,tv_cas_yxprice);
			// For gifts, the member-price group is hidden after showPriceOnPicker, overriding a
			// "y" plus_flag.
			if(isgift){
				ll_nomalprice.setVisibility(View.VISIBLE);
				ll_cas_yxgroup.setVisibility(View.GONE);
			}

			tv_jian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The count is re-read from the field before comparing, so the decrement
					// starts from the value Tools.readCount returns rather than from the last
					// button press.
					selectCount = Tools.readCount(etCount, selectCount);
					// Example: with minimum 3 and the field at 3, the toast "最小购买数量为3件" appears
					// and the count stays 3.
					if(selectCount<=currentnumber){
						if(toast1!=null){
							toast1.cancel();
							toast1 = null;
						}
						if(toast1==null){
							toast1 = com.ixmenex.auto.tools.Toast.makeText(mActivity, "最小购买数量为"+currentnumber+"件",Toast.LENGTH_SHORT);
						}
						toast1.show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					selectCount--;
					etCount.setText(""+selectCount);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			tv_jia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cap is the smaller of maxbuycount and leftcount, and it applies only
					// when both are known (not -1). Example: 5 and 2 give 2; 5 and -1 give no cap.
					int maxCount = Integer.MAX_VALUE;
					if (maxbuycount != -1 && leftcount != -1) {
						maxCount = maxbuycount > leftcount ? leftcount : maxbuycount;
					}
					selectCount = Tools.readCount(etCount, selectCount);
					if(selectCount>=maxCount){
						if(toast1!=null){
							toast1.cancel();
							toast1 = null;
						}
						if(maxbuycount>leftcount){
						    if(toast1==null){
								toast1 = com.ixmenex.auto.tools.Toast.makeText(mActivity, "达到商品最大购买数量",Toast.LENGTH_SHORT);
							}
					    }else if(maxbuycount<leftcount){
							if(toast1==null){
								toast1 = com.ixmenex.auto.tools.Toast.makeText(mActivity, "达到商品最大购买数量",Toast.LENGTH_SHORT);
							}
						}else if(toast1==null){
							toast1 = com.ixmenex.auto.tools.Toast.makeText(mActivity, "达到商品最大购买数量",Toast.LENGTH_SHORT);
						}
						toast1.show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					selectCount++;
					etCount.setText(""+selectCount);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Returns when no spec response has been stored; the click is still tracked.
					if(productinfo==null) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}

					Intent intent = new Intent();
					intent.setClass(mActivity, WebViewActivity.class);
					intent.putExtra("title", "尺码参照");
					intent.putExtra("url", productinfo.size_url);
					mActivity.startActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// A spec whose selected field is "1" counts as chosen. The size list is drawn for
			// every chosen color that has sizes.
			if(colovalus!=null&&colovalus.size()>0){
			    ColorAndSizeUtil.showColorLayout(mActivity,ll_cas_colorgroup, ll_cas_sizegroup, iv_cas_productimg,tv_stocknum,colovalus,iszhongchou);
			    boolean hasSelected = false;
			    for(final Productinfo.Spec_values color:colovalus){
			    	if(color.secendSpec_values!=null&&color.secendSpec_values.size()>0){
			    		if("1".equals(color.selected)){
			    			ColorAndSizeUtil.showSizeLayout(mActivity, ll_cas_sizegroup, tv_stocknum, color.secendSpec_values);
			    			hasSelected = true;
			    		}
			    	}
			    }

			    //通常有尺码  没选中颜色 时,初始显示第一颜色尺码
			    if(!hasSelected){
			    	// With no chosen color, the sizes of the first color are shown if it has any.
			    	if(colovalus.get(0).secendSpec_values!=null&&colovalus.get(0).secendSpec_values.size()>0){
			    		ColorAndSizeUtil.showSizeLayout(mActivity, ll_cas_sizegroup, tv_stocknum, colovalus.get(0).secendSpec_values);
			    	}
			    }

			}

			final Dialog dialog = mActivity.getNomalDialog(dialog_add);
			// getNomalDialog may return null, in which case nothing is shown.
			if(dialog!=null){
				dialog.show();
			}
			tv_cas_sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//1.颜色尺码验证
					String rideYYstatus="";
					String pspecclass="";//所选颜色;
					String psize = "";//所选尺码
					boolean colorflag=false;
					boolean sizeflage=false;
					// Each selected color overwrites the earlier values, so if several are marked,
					// the last one wins. Within that color, the last selected size wins.
					for(Productinfo.Spec_values color:colovalus){
						if("1".equals(color.selected)){
							pspecclass=color.spec_alias;
							colorflag=true;
							if(color.secendSpec_values!=null&&color.secendSpec_values.size()>0){
								for(Productinfo.Spec_values size:color.secendSpec_values){
									if("1".equals(size.selected)){
										rideYYstatus=size.product_id;
										psize = size.spec_alias;
										product_count = size.product_count;
										sizeflage=true;
									}
								}
							}else{
								// A color without sizes is itself the purchasable item, so its
								// product id and stock are used directly.
								rideYYstatus=color.product_id;
								pspecclass=color.spec_alias;
								product_count = color.product_count;
								sizeflage=true;
							}
						}
					}

					// No color marked selected.
					if(!colorflag){
						com.ixmenex.auto.tools.Toast.makeText(mActivity, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// A chosen color has sizes but none of them is selected.
					if(!sizeflage){
						com.ixmenex.auto.tools.Toast.makeText(mActivity, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					//2.ride验证
					if(TextUtils.isEmpty(rideYYstatus)){
						 com.ixmenex.auto.tools.Toast.makeText(mActivity, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
						 SensorsDataAutoTrackHelper.trackViewOnClick(v);
						 return;
					}
					//3.保存数量信息
					int typedCount;
					// Input that is not a number becomes -1, which always fails the minimum check
					// below because currentnumber is at least 1. Example: "abc" gives -1, and -1 <
					// 1 shows the minimum toast.
					try{
						typedCount = Integer.parseInt(etCount.getText().toString().trim());
					}catch(NumberFormatException e){
						typedCount = -1;
					}
					// Same cap rule as the plus button, so a typed value cannot get past it.
					int maxCount = Integer.MAX_VALUE;
					if (maxbuycount != -1 && leftcount != -1) {
						maxCount = maxbuycount > leftcount ? leftcount : maxbuycount;
					}
					if(typedCount<currentnumber){
						com.ixmenex.auto.tools.Toast.makeText(mActivity, "最小购买数量为"+currentnumber+"件", Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					if(typedCount>maxCount){
						com.ixmenex.auto.tools.Toast.makeText(mActivity, "达到商品最大购买数量", Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// Saved only after both checks pass, so the listeners and any later +/-
					// presses see the confirmed count.
					selectCount = typedCount;
					if(selectColorOrSizeListener != null){
						selectColorOrSizeListener.callback(rideYYstatus);
					}
					if(selectColorOrSizeTotalListener != null){
						selectColorOrSizeTotalListener.callback(rideYYstatus, selectCount, product_count, pspecclass, psize);
					}
					// The dialog is closed only after the listeners return.
					dialog.cancel();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			// Closing does not call any listener, and it leaves selectCount and product_count as
			// they were.
			iv_cas_close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.cancel();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
	}

	/**
	 * For crowdfunding, only crowdfunding_price is shown and the member price is hidden. Otherwise
	 * the market price mkpirce and the sale price ampirce decide the display. If mkpirce is empty,
	 * only ampirce is shown, and only when it is present. If the two are equal, only ampirce is
	 * shown. If they differ, both are shown, with mkpirce struck through.
	 */
	private void showPriceOnPicker(TextView tv_cas_price,TextView tv_cas_oldprice,LinearLayout ll_yxgroup,TextView tv_cas_yxprice){
		if(iszhongchou){
			ll_yxgroup.setVisibility(View.GONE);
			tv_cas_price.setVisibility(View.VISIBLE);
			tv_cas_price.setText(mActivity.getResources().getString(R.string.yuan)+crowdfunding_price);
		}else{
			if(TextUtils.isEmpty(productinfo.shopCartColorAndSize.mkpirce)){
				if(!TextUtils.isEmpty(productinfo.shopCartColorAndSize.ampirce)){
					tv_cas_price.setVisibility(View.VISIBLE);
					tv_cas_oldprice.setVisibility(View.GONE);
					tv_cas_price.setText(mActivity.getResources().getString(R.string.yuan)+productinfo.shopCartColorAndSize.ampirce);
				}
			}else{
				if(productinfo.shopCartColorAndSize.mkpirce.equals(productinfo.shopCartColorAndSize.ampirce)){
					tv_cas_price.setVisibility(View.VISIBLE);
					tv_cas_oldprice.setVisibility(View.GONE);
					tv_cas_price.setText(mActivity.getResources().getString(R.string.yuan)+productinfo.shopCartColorAndSize.ampirce);
				}else{
					tv_cas_price.setVisibility(View.VISIBLE);
					tv_cas_oldprice.setVisibility(View.VISIBLE);
					// Example: mkpirce "199" and ampirce "159" show the yuan string plus 199
					// struck through, next to the yuan string plus 159. The trailing space lies
					// inside the struck-through span.
					String salePrice = mActivity.getResources().getString(R.string.yuan) + productinfo.shopCartColorAndSize.mkpirce + " ";
					SpannableStringBuilder ssb = new SpannableStringBuilder(salePrice);
					StrikethroughSpan ss = new StrikethroughSpan();
					ssb.setSpan(ss, 0, salePrice.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Clears the old text before appending, so the spanned string is the view's
					// only content.
					tv_cas_oldprice.setText("");
					tv_cas_oldprice.append(ssb);
					tv_cas_price.setText(mActivity.getResources().getString(R.string.yuan)+productinfo.shopCartColorAndSize.ampirce);
				}
			}
			if("y".equals(productinfo.plus_flag)){
				ll_yxgroup.setVisibility(View.VISIBLE);
				tv_cas_yxprice.setText("\u00A5"+productinfo.plus_price);
			}else{
				ll_yxgroup.setVisibility(View.GONE);
			}
		}
	}
}
