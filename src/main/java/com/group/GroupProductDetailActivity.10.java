package com.group;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ServerWebViewActivity;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.BrandDeatilNewParser;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class GroupProductDetailActivity extends BaseActivity implements
		CordovaInterface {

	/**
	 * Message 111 comes from OneKeyShareCallback.onComplete. The Handler is bound to the thread
	 * that built the activity, so the toast is shown on that thread whatever thread the share
	 * callback runs on.
	 */
	Handler myhandler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 111:
				Toast.makeText(GroupProductDetailActivity.this, "分享成功", 0).show();
				break;

			}
		}
	};
	
	int selectCount = 1;//所选套餐组合
	Productinfo.Spec_values currentSize;
	Productinfo.Spec_values[] currentProducts;
	Productinfo.Spec_values[] currentColors;
	List<Productinfo.Spec_values> sizeValues;
	ArrayList<Productinfo.Spec_values> colorValues;
	
	private TextView tv_selectannualLabel;
	String selectLabel = "";
	private String[] choiseAnnual = {"半年包","包年"};
	private ImageView iv_cas_productimg;
	private TextView tv_stocknum;
	private QuickAdapter<String> xzkAdapter;
	private String currentLimitTime = "";
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	private String shareimg;
	private String productid;
	String xzkSelected = "";
	
	private void showXzkGroup(MyGridView xzkGroup){
		// Without constellations the grid gets no adapter or listener.
		if (productinfo!=null && productinfo.constellations!=null && productinfo.constellations.size()>0) {
			xzkAdapter = new QuickAdapter<String>(this,R.layout.product_xzk_itemview,productinfo.constellations) {
	            @Override
	            protected void convert(BaseAdapterHelper helper, final String item) {
	            	//选中状态使用选中背景
	            	if (item==xzkSelected) {
	            		helper.setBackgroundRes(R.id.tv_xzklabel, R.drawable.size_select);
              		}else{
              			helper.setBackgroundColor(R.id.tv_xzklabel, Color.parseColor("#f9f9f9"));
              		}
	            	helper.setText(R.id.tv_xzklabel, item);
	            }
	        };
	        xzkGroup.setAdapter(xzkAdapter);
	        xzkGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        	@Override
	        	public void onItemClick(AdapterView<?> parent, View view,
	        			int position, long id) {
	        		xzkSelected = productinfo.constellations.get(position);
	        		xzkAdapter.notifyDataSetChanged();
	        	}
	        });
		}
	}
	private int annualCount = 3;
	/**
	 * 弹窗年包选择颜色，尺码，数量
	 */
	private void popAnnualColorSizeAndNumPicker() {
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_annual_colorsizeandnum_layout, null);
		ImageView iv_cas_close = (ImageView)dialogView.findViewById(R.id.iv_cas_close);
		LinearLayout ll_cas_colorgroup = (LinearLayout)dialogView.findViewById(R.id.ll_cas_colorgroup);
		LinearLayout ll_cas_sizegroup = (LinearLayout)dialogView.findViewById(R.id.ll_cas_sizegroup);
		MyGridView mgv_caz_limittime = (MyGridView)dialogView.findViewById(R.id.mgv_caz_limittime);
		MyGridView mgv_caz_size = (MyGridView)dialogView.findViewById(R.id.mgv_caz_size);
		TextView tv_cas_sure = (TextView)dialogView.findViewById(R.id.tv_cas_sure);
		
		TextView tv_cas_sizetable = (TextView)dialogView.findViewById(R.id.tv_cas_sizetable);
		// setFlags replaces every paint flag, including anti-aliasing, so the next line turns
		// anti-aliasing back on after the underline is set.
		tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		tv_cas_sizetable.getPaint().setAntiAlias(true);//抗锯齿
		
		
		// Number of picks in one order: annualCount (3) when the annual package is enabled,
		// otherwise 1. Each pick gets its own color row and its own slot in currentProducts and
		// currentColors.
		int size;
		if (productinfo.annual!=null && "1".equals(productinfo.annual.enabled)) {
			size = annualCount;
		}else{
			size = 1;
		}
		// The arrays are created only while null, so reopening the dialog keeps earlier picks and
		// the slot count fixed at the first opening.
		if (currentProducts==null) {
			currentProducts = new Productinfo.Spec_values[size];
		}
		if (currentColors==null) {
			currentColors = new Productinfo.Spec_values[size];
		}
		
		showLimitTimeGroup(mgv_caz_limittime);
		
		//显示颜色数据
		if (colorValues!=null && colorValues.size()>0) {
			ll_cas_colorgroup.setVisibility(View.VISIBLE);
			for (int i = 0; i < size; i++) {
				LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.color_select_item, null);
				LinearLayout ll_colornumlabel = (LinearLayout)view.findViewById(R.id.ll_colornumlabel);
				MyGridView mgv_caz_color = (MyGridView)view.findViewById(R.id.mgv_caz_color);
				// The tag is the slot index. The adapter reads it back through
				// getParentView().getTag(), and the click listener reads it from the grid, to know
				// which slot of currentColors and currentProducts the row belongs to.
				mgv_caz_color.setTag(i);
				// A single slot needs no "1, 2, 3" numbering, so the label is hidden.
				if (size==1) {
					ll_colornumlabel.setVisibility(View.GONE);
				}else{
					ll_colornumlabel.setVisibility(View.VISIBLE);
					TextView tv_color_num = (TextView)view.findViewById(R.id.tv_color_num);
					tv_color_num.setText(""+(i+1));
				}
				showColorGroup(mgv_caz_color,mgv_caz_size);
				ll_cas_colorgroup.addView(view);
			}
		}else{
			ll_cas_colorgroup.setVisibility(View.GONE);
		}
		
		
		//显示尺码数据
		if (sizeValues!=null && sizeValues.size()>0) {
			ll_cas_sizegroup.setVisibility(View.VISIBLE);
			showSizeGroup(mgv_caz_size,ll_cas_colorgroup);
		}else{
			ll_cas_sizegroup.setVisibility(View.GONE);
		}
		
		final Dialog dialog = getNomalDialog(dialogView);
		dialog.show();
		tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (productinfo==null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(GroupProductDetailActivity.this, ServerWebViewActivity.class);
				intent.putExtra("title", "尺码对照");  
				intent.putExtra("url", productinfo.size_url);
				startActivity(intent);
			}
		});
		
		tv_cas_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(currentLimitTime)) {
					Toast.makeText(GroupProductDetailActivity.this, "请先选择期限", 0).show();
					return;
				}
				// Every slot must hold a product before the order can go on. A size pick or a
				// color pick can fill a slot.
				if (currentProducts!=null && currentProducts.length>0) {
					for (int i = 0; i < currentProducts.length; i++) {
						if (currentProducts[i]==null) {
							Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码", 0).show();
							return;
						}
					}
				}
				// The package count is reset to 1 on every confirm.
				selectCount = 1;//默认为1
				
				//显示 期限/尺码/颜色 标签
				if (currentColors.length>0) {
					selectLabel = currentLimitTime+"/"+currentSize.spec_alias+"/";
					for (int i = 0; i < currentColors.length; i++) {
						selectLabel += currentColors[i].spec_alias+"/";
					}
					selectLabel.substring(1,selectLabel.length()-1);
				}
				tv_selectannualLabel.setText(selectLabel);
				
				String sessionId = SharedPreferencesTools.getInstance(GroupProductDetailActivity.this).getUsersession();
				goAnnualDealCenter(sessionId);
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
	
	private void showLimitTimeGroup(MyGridView mgv_caz_limittime){
		// Positions in this grid map straight into choiseAnnual, which the click listener relies
		// on.
		QuickAdapter<String> adapter = new QuickAdapter<String>(GroupProductDetailActivity.this,R.layout.product_limittime_itemview,Arrays.asList(choiseAnnual)) {
			@Override
			protected void convert(BaseAdapterHelper helper, final String item) {
				//选中状态使用选中背景
				if (item.equals(currentLimitTime)) {
					helper.setBackgroundRes(R.id.tv_limittimelabel, R.drawable.size_select);
				}else{
					helper.setBackgroundColor(R.id.tv_limittimelabel, Color.parseColor("#f9f9f9"));
				}
				helper.setText(R.id.tv_limittimelabel, item);
			}
		};
		mgv_caz_limittime.setAdapter(adapter);
		mgv_caz_limittime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentLimitTime = choiseAnnual[position];
				QuickAdapter adapter = (QuickAdapter)parent.getAdapter();
				adapter.notifyDataSetChanged();
			}

 		});
	}
	
	private void showPriceOnPicker(TextView tv_pcd_price,
			TextView tv_pcd_product_price,LinearLayout ll_fi_plusflag,TextView tv_pd_pluspriece) {
		String miaoshaprice;
		// A non-empty price1 label means there are two prices. When it equals price, only one is
		// shown. Otherwise price1 is shown struck through beside the current price.
		if (productinfo.price1 != null && productinfo.price1.name != null && !"".equals(productinfo.price1.name)) {
			if (productinfo.price1.value.equals(productinfo.price.value)) {
				tv_pcd_price.setVisibility(View.VISIBLE);
				tv_pcd_product_price.setVisibility(View.GONE);
				// The flash-sale price wins only when ms_status is non-empty and miaosha has a
				// non-empty price. Otherwise the regular price.value is shown.
				if (!"".equals(productinfo.ms_status) && productinfo.ms_status!=null && productinfo.miaosha!=null && !"".equals(productinfo.miaosha.price)) {
					miaoshaprice = productinfo.miaosha.price;
				}else{
					miaoshaprice = productinfo.price.value;
				}
				tv_pcd_price.setText(getResources().getString(R.string.yuan)+miaoshaprice);
			} else {
				tv_pcd_price.setVisibility(View.VISIBLE);
				tv_pcd_product_price.setVisibility(View.VISIBLE);
				String price1 = getResources().getString(R.string.yuan)
						+ productinfo.price1.value + " ";
				SpannableStringBuilder builder = new SpannableStringBuilder(
						price1);
				// 对存在的字符串添加横线
				StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
				builder.setSpan(strikethroughSpan, 0, price1.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The text is cleared first so that append adds the struck-through span to an
				// empty view instead of to the old price.
				tv_pcd_product_price.setText("");
				tv_pcd_product_price.append(builder);
				if (!"".equals(productinfo.ms_status) && productinfo.ms_status!=null && productinfo.miaosha!=null && !"".equals(productinfo.miaosha.price)) {
					miaoshaprice = productinfo.miaosha.price;
				}else{
					miaoshaprice = productinfo.price.value;
				}
				tv_pcd_price.setText(getResources().getString(R.string.yuan)+miaoshaprice);
			}
			
		} else if (productinfo.price != null && productinfo.price.name != null && !"".equals(productinfo.price.name)) {
			//小标签为空，就去大标签
			tv_pcd_price.setVisibility(View.VISIBLE);
			tv_pcd_product_price.setVisibility(View.GONE);
			
			if (!"".equals(productinfo.ms_status) && productinfo.ms_status!=null && productinfo.miaosha!=null && !"".equals(productinfo.miaosha.price)) {
				miaoshaprice = productinfo.miaosha.price;
			}else{
				miaoshaprice = productinfo.price.value;
			}
			tv_pcd_price.setText(getResources().getString(R.string.yuan)+miaoshaprice);
			
		}
		// The member price row only appears when plus_flag is exactly "y".
		if ("y".equals(productinfo.plus_flag)) {
			
			ll_fi_plusflag.setVisibility(View.VISIBLE);
			tv_pd_pluspriece.setText("\u00A5"+productinfo.plus_price);
		}else{
			ll_fi_plusflag.setVisibility(View.GONE);
		}
	}
	
	Productinfo productinfo;
	
	private void showColorGroup(MyGridView colorgrid,final MyGridView mgv_caz_size){
		QuickAdapter colorAdapter = new QuickAdapter<Productinfo.Spec_values>(this,R.layout.product_color_itemview,colorValues){
        	@Override
        	protected void convert(BaseAdapterHelper helper, final Productinfo.Spec_values spec_values) {
        		Integer viewTag = (Integer) helper.getParentView().getTag();//获取view对象的tag标记
        		//如果是选中的，判断当前显示图片是不是应该加载的那一个颜色，如果是就加载
        		if (spec_values==currentColors[viewTag]) {
        			helper.setVisible(R.id.iv_colorlabel_select, true);
        			// Each selected row loads its own image into the shared preview, so the row
        			// drawn last decides the picture.
        			imageLoader.displayImage(currentColors[viewTag].rela_imgurl, iv_cas_productimg,options);
        			// Bounds and null checks keep a slot with no product yet from touching the
        			// stock label.
        			if (currentProducts!=null && currentProducts.length>viewTag && currentProducts[viewTag]!=null && tv_stocknum!=null) {
        				tv_stocknum.setText("库存"+currentProducts[viewTag].product_count+"件");
					}
        		}else{
        			helper.setVisible(R.id.iv_colorlabel_select, false);
        		}
        		ImageView iv_sizelabel = (ImageView) helper.getView(R.id.iv_colorlabel);
        		
        		imageLoader.displayImage(spec_values.imgurl, iv_sizelabel,options1);
        	}
        };
        colorgrid.setAdapter(colorAdapter);
        colorgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyGridView mgv_col_detail = (MyGridView) parent;
				Integer viewTag = (Integer) mgv_col_detail.getTag();//获取当前view对象的tag标识
				currentColors[viewTag] = colorValues.get(position);//每一个颜色资源
				imageLoader.displayImage(currentColors[viewTag].rela_imgurl, iv_cas_productimg,options);
				QuickAdapter adapter = (QuickAdapter)parent.getAdapter();
				adapter.notifyDataSetChanged();
				// When sizes exist, the slot takes currentSize if one is set after getSizeList,
				// else it falls back to the color entry. The size grid is then refilled from
				// sizeValues as it stands after that call.
				if (sizeValues!=null && sizeValues.size()>0) {
					getSizeList(currentColors[viewTag]);
					if (currentSize!=null) {
        				currentProducts[viewTag] = currentSize;
        				if (tv_stocknum!=null) {
        					tv_stocknum.setText("库存"+currentProducts[viewTag].product_count+"件");
        				}
        			}else{
        				currentProducts[viewTag] = currentColors[viewTag];
        			}
        			QuickAdapter sizeadapter = (QuickAdapter)mgv_caz_size.getAdapter();
        			sizeadapter.replaceAll(sizeValues);
        			sizeadapter.notifyDataSetChanged();
				}else{
					currentProducts[viewTag] = currentColors[viewTag];
					if (tv_stocknum!=null) {
	    				tv_stocknum.setText("库存"+currentProducts[viewTag].product_count+"件");
	    			}
				}
			}
		});
	}
	
	QuickAdapter sizeAdapter;
	private void showSizeGroup(final MyGridView sizeGrid,final LinearLayout ll_cas_colorgroup){
		sizeAdapter = new QuickAdapter<Productinfo.Spec_values>(this,R.layout.product_size_itemview,sizeValues){
        	@Override
        	protected void convert(BaseAdapterHelper helper, final Productinfo.Spec_values spec_values) {
        		if (spec_values==currentSize) {
        			helper.setBackgroundRes(R.id.tv_sizelabel, R.drawable.size_select);
        		}else{
        			helper.setBackgroundColor(R.id.tv_sizelabel, Color.parseColor("#f9f9f9"));
        		}
        		helper.setText(R.id.tv_sizelabel, spec_values.spec_value);
        	}
        };
        sizeGrid.setAdapter(sizeAdapter);
        sizeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
        		
        		// Slots only exist once the picker dialog has built them.
        		if (currentProducts==null) {
        			return;
        		}
        		currentSize = sizeValues.get(position);
        		sizeAdapter.notifyDataSetChanged();
        		if (colorValues!=null && colorValues.size()>0) {
        			getColorList(currentSize);
        			// With several slots, a size pick resets every slot to the first color in
        			// colorValues. The stock label ends up showing the last slot.
        			if (currentProducts.length>1) {
        				for (int i = 0; i < currentProducts.length; i++) {
        					if (colorValues!=null && colorValues.size()>0) {
        						currentColors[i] = colorValues.get(0);//更具尺码选中相应的第一个颜色
        						currentProducts[i] = currentColors[i];
        						if (tv_stocknum!=null) {
        							tv_stocknum.setText("库存"+currentProducts[i].product_count+"件");
        						}
        						//选择了尺码，并且存在颜色了，就将适合的颜色列表丢个适配器调整
        						
        						if (ll_cas_colorgroup.getChildCount()==currentProducts.length) {
        							MyGridView colorGrid = (MyGridView) ll_cas_colorgroup.getChildAt(i).findViewById(R.id.mgv_caz_color);
        							QuickAdapter colorAdapter = (QuickAdapter)colorGrid.getAdapter();
        							colorAdapter.replaceAll(colorValues);
        							colorAdapter.notifyDataSetChanged();
        						}
        					}
						}
        			}else{
        				if (currentProducts.length<1) {
        					return;
        				}
        				// A single slot only takes the size once a color has been picked.
        				if (currentColors[0]!=null) {
        					currentProducts[0] = currentSize;
        					if (tv_stocknum!=null) {
        						tv_stocknum.setText("库存"+currentProducts[0].product_count+"件");
    						}
        				}
        				// This local name hides the parameter. The group is found by walking two
        				// parents up from the size grid, so the layout must keep that nesting.
        				LinearLayout ll_cas_colorgroup = (LinearLayout)((ViewGroup)( parent.getParent()).getParent()).findViewById(R.id.ll_cas_colorgroup);
        				if (ll_cas_colorgroup.getChildCount()==currentProducts.length) {
							MyGridView colorGrid = (MyGridView) ll_cas_colorgroup.getChildAt(0).findViewById(R.id.mgv_caz_color);
							QuickAdapter colorAdapter = (QuickAdapter)colorGrid.getAdapter();
							colorAdapter.replaceAll(colorValues);
							colorAdapter.notifyDataSetChanged();
						}
        			}
        		}else{
        			// With no colors, the size entry alone fills slot 0 and drives the preview
        			// image.
        			currentProducts[0] = currentSize;
        			imageLoader.displayImage(currentProducts[0].rela_imgurl, iv_cas_productimg,options);
        		}
        	}
        });
	}
	
	public class ShareContentCustomizeDemo implements
			ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			
			// Only the "Wechat" platform gets mini-program parameters. Other platforms keep the
			// default share content.
			if (platform.getName().equals("Wechat")) {
				paramsToShare.setImageUrl(shareimg);
				paramsToShare.setShareType(11);// 小程序分享类型
				paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
				// The page path carries productid, so it must be set before sharing.
				paramsToShare.setWxPath("Index/pages/goodsDetail/goodsDetail?goods_id="+productid);// 小程序页面路径
			}
		}
		
	}

	public class OneKeyShareCallback implements PlatformActionListener {

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> stringObjectHashMap) {
			// Success is handed to myhandler rather than shown here, so the toast runs on the
			// handler's thread.
			myhandler.sendEmptyMessage(111);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			LogPrinter.debugError("onError" + throwable);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			LogPrinter.debugError("cancel");
		}

	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}

	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {
		
	}
	
	/**
	 * This pool is handed to Cordova plugins through getThreadPool. A cached pool creates threads
	 * on demand and reuses idle ones.
	 */
	final private ExecutorService threadPool = Executors.newCachedThreadPool();

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}


	public void goNextPage(String brandName){
		HashMap mapParams = new HashMap();
		// A null brandName sends the request with an empty parameter map.
		if(brandName!=null){
			brandName=brandName.replaceAll(" ", "").trim();
			// replaceAll takes a regex, so "+" must be escaped. For example, " Brand + X " becomes
			// "BrandX" after both passes.
			brandName = brandName.replaceAll("\\+", "").trim();
			mapParams.put("brandName", brandName);
		}
		mRequestTask = new DataRequestTask(this, true);
		mRequestTask.execute(4, 2,
				BrandDeatilNewParser.class, mapParams,
				HttpType.BRANDDETAIL20, 100);
	}
}
