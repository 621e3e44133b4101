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
import com.ixmenex.auto.tools.ColorAndSizeUtil;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import org.apache.cordova.CordovaInterface;

public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface{

	 Productinfo productinfo;

	 private ArrayList<Productinfo.Spec_values> colorList;
	 
	 private ImageView iv_cas_productimg;
	 
	 private TextView tv_stocknum;
	int selectCount=1;
	 String id="";
	 int product_count = Integer.MAX_VALUE;
	 android.widget.Toast toast1,toast2;
	
	 private boolean is_dz;
	private LinearLayout ll_nomalprice;
	
	private DisplayImageOptions options;
	   /**
     * 添加购物车，对话框
     * @param isBuyNow 是否是立即购买
     * @param pop_status 选中弹窗的类型,普通选颜色、大小\选购\
     */
    private void popColorSizeAndNumPicker(final boolean isBuyNow,String pop_status) {
    	
		View view=  getLayoutInflater().inflate(R.layout.dialog_colorsizeandnum_layout, null);
		TextView tv_jian = (TextView) view.findViewById(R.id.tv_jian);
		TextView tv_jia = (TextView) view.findViewById(R.id.tv_jia);
		ImageView cas_close = (ImageView) view.findViewById(R.id.iv_cas_close);
		// Stored in a field so the color and size layouts can update this dialog's image and stock
		// text.
		iv_cas_productimg = (ImageView) view.findViewById(R.id.iv_cas_productimg);
		TextView iv_cas_productname = (TextView) view.findViewById(R.id.iv_cas_productname);
		TextView tv_cas_price = (TextView) view.findViewById(R.id.tv_cas_price);
		TextView tv_cas_orgprice = (TextView) view.findViewById(R.id.tv_cas_orgprice);
		LinearLayout cas_yxgroup = (LinearLayout) view.findViewById(R.id.ll_cas_yxgroup);
		TextView tv_cas_yxprice = (TextView) view.findViewById(R.id.tv_cas_yxprice);
		LinearLayout ll_cas_colorgroup = (LinearLayout) view.findViewById(R.id.ll_cas_colorgroup);
		LinearLayout ll_cas_sizegroup = (LinearLayout) view.findViewById(R.id.ll_cas_sizegroup);
		TextView tv_cas_sizetable = (TextView) view.findViewById(R.id.tv_cas_sizetable);
		MyGridView mgv_cas_sizegroup = (MyGridView) view.findViewById(R.id.mgv_caz_size);
		
		EditText etCount = (EditText) view.findViewById(R.id.etCount);
		etCount.setText("1");
		etCount.setSelection(etCount.getText().length());
		tv_stocknum = (TextView) view.findViewById(R.id.tv_stocknum);
		TextView tv_cas_sure = (TextView) view.findViewById(R.id.tv_cas_sure);
		TextView tv_cas_addcar = (TextView) view.findViewById(R.id.tv_cas_addcar);
		TextView tv_cas_buy = (TextView) view.findViewById(R.id.tv_cas_buy);
		RelativeLayout rl_cas_twobtn = (RelativeLayout) view.findViewById(R.id.rl_twobutton);
		LinearLayout ll_cas_xingzuogroup = (LinearLayout) view.findViewById(R.id.ll_cas_xingzuogroup);
		MyGridView mgv_cas_xingzuogroup = (MyGridView) view.findViewById(R.id.mgv_xingzuo);
		LinearLayout ll_cas_ysgroup = (LinearLayout) view.findViewById(R.id.ll_cas_ysgroup);
		TextView tv_popysPrice = (TextView) view.findViewById(R.id.tv_popysPrice);
		// This local hides the field of the same name, so visibility changes below touch only this
		// dialog's view.
		LinearLayout ll_nomalprice = (LinearLayout) view.findViewById(R.id.ll_nomalprice);
		tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_cas_sizetable.getPaint().setAntiAlias(true);//抗锯齿
		iv_cas_productname.setText(productinfo.productname);
		//默认显示第一张商品图
		if(productinfo.product_bannerList!=null&&productinfo.product_bannerList.size()!=0&&productinfo.product_bannerList.get(0)!=null){
		imageLoader.displayImage(productinfo.product_bannerList.get(0).pic, iv_cas_productimg,options);
		}
		//尺码参照
		if (productinfo.size_url != null&&!"".equals(productinfo.size_url)) {
			tv_cas_sizetable.setVisibility(View.VISIBLE);
			
		} else {
			
			tv_cas_sizetable.setVisibility(View.GONE);
			
		}
		// Reset to visible on every open; only the presale branch hides it.
		ll_nomalprice.setVisibility(View.VISIBLE);
		// Branch priority: custom (is_dz) first, then a started flash sale, then presale, then
		// normal buy or cart.
		if(is_dz){
			if("xzk".equals(productinfo.dz_type)){//星座卡的情况

				ll_cas_xingzuogroup.setVisibility(View.VISIBLE);
				if(tv_stocknum!=null){
					//隐藏库存信息
					tv_stocknum.setVisibility(View.GONE);
				}
				showXzkGroup(mgv_cas_xingzuogroup);
				tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);	
				tv_cas_sure.setText("立即订购");
			
			}else{
				tv_cas_sure.setText("确定");
				tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);	
				ll_cas_xingzuogroup.setVisibility(View.GONE);
			}

		}else{
			if("started".equals(productinfo.ms_status)){
				tv_cas_sure.setText("马上抢");
				tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);	
				ll_cas_ysgroup.setVisibility(View.GONE);
			}else if(productinfo.presale!=null&&productinfo.presale.pc_presale_real){//预售商品
				//预售
				ll_cas_ysgroup.setVisibility(View.VISIBLE);
				ll_nomalprice.setVisibility(View.GONE);
				cas_yxgroup.setVisibility(View.GONE);
				tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
				tv_popysPrice.setText("¥"+productinfo.presale.final_payment);
				tv_cas_sure.setText("支付定金");
			
			}else{
				if(isBuyNow){
					tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);	
					tv_cas_sure.setText("立即购买");
					rl_cas_twobtn.setVisibility(View.GONE);
					tv_cas_sure.setVisibility(View.VISIBLE);
				}else {
					
					// "choose" shows the two-button row (add to cart and buy) in place of the
					// single confirm button.
					if("choose".equals(pop_status)){
						rl_cas_twobtn.setVisibility(View.VISIBLE);
						tv_cas_sure.setVisibility(View.GONE);
					}else{//加入购物车
						rl_cas_twobtn.setVisibility(View.GONE);
						tv_cas_sure.setVisibility(View.VISIBLE);
						tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_333333);	
						tv_cas_sure.setText("加入购物车");
					}
				}
				ll_cas_ysgroup.setVisibility(View.GONE);
		
			}

		}
	
		
		// This overwrites the "1" set above with the kept selectCount, so reopening the picker
		// shows the last chosen quantity.
		etCount.setText(""+selectCount);
	
		//显示价格等信息
		showPriceOnPicker(tv_cas_price,tv_cas_orgprice,cas_yxgroup,tv_cas_yxprice);
		
		
		
		tv_jian.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
		
				// The count is read back from the field because the user can type into it, and
				// selectCount keeps that value for the next open.
				selectCount=Integer.parseInt(etCount.getText().toString());
				if(selectCount<=1) {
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
				selectCount=Integer.parseInt(etCount.getText().toString());
				//取最低的一个 给默认的值
				int sg_max= productinfo.ms_status == null || "".equals(productinfo.ms_status) || TextUtils.isEmpty(productinfo.miaosha.limit) ? Integer.MAX_VALUE :  Integer.parseInt(productinfo.miaosha.limit);
				if(sg_max<=product_count){//限时秒杀
					
					if(selectCount==sg_max){
						
						// Each toast is built once and reused, so repeated taps at the limit show
						// the same instance.
						if(toast1==null){
							
							toast1=Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
							
						}
						toast1.show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					
				}else{
					
					if(selectCount==product_count){
						
						if(toast2==null){
							
							toast2=Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
							
						}
						toast2.show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
					
				selectCount++;
				etCount.setText(""+selectCount);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		
		tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Guards the size-chart tap when there is no product info to take the URL from.
				if(productinfo==null){
					
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				
				//尺码参照
				Intent intent1 = new Intent();
				intent1.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
				intent1.putExtra("title", "尺码参照");
				intent1.putExtra("url", productinfo.size_url);
				startActivity(intent1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				
			}
		});
		

		if (colorList != null && colorList.size() > 0) {
			boolean isDemand = false;
			ColorAndSizeUtil.showColorLayout(ProductDetailShop2Activity.this, ll_cas_colorgroup, ll_cas_sizegroup, iv_cas_productimg,tv_stocknum,colorList,isDemand);
			boolean selected=false;
			for(Productinfo.Spec_values spec_values:colorList){
				if(spec_values.secendSpec_values!=null&&spec_values.secendSpec_values.size()>0){
					
						
					if("1".equals(spec_values.selected)){
						  ColorAndSizeUtil.showSizeLayout(this, ll_cas_sizegroup,tv_stocknum, spec_values.secendSpec_values);
						  selected=true;//有颜色被选中
					}
					
					
					
				}else{
					
					// Any color without second-level specs hides the size group.
					ll_cas_sizegroup.setVisibility(View.GONE);	
				}
				
				
				
			}
			//没有选中的颜色时显示第一个颜色的尺码
			if(!selected&&colorList.get(0).secendSpec_values!=null&&colorList.get(0).secendSpec_values.size()>0){
				 ColorAndSizeUtil.showSizeLayout(this, ll_cas_sizegroup,tv_stocknum, colorList.get(0).secendSpec_values);
				
			}
		}
		
		// The dialog must exist before the confirm, cart, buy and close listeners are set, because
		// each of them captures it to cancel it.
		Dialog dialog =getNomalDialog(view);
		dialog.show();
		tv_cas_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A true result keeps the dialog open; false cancels it. The add-to-cart and buy
				// buttons below follow the same rule.
				boolean result = sureChoose(etCount, isBuyNow);
				if(result){

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}else {
					dialog.cancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			
			}

		});
		tv_cas_addcar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The cart button always passes false and the buy button always passes true,
				// whatever isBuyNow was.
				boolean result = sureChoose(etCount, false);
				if(result){

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}else {
					dialog.cancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				
			}
		});
		tv_cas_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean result = sureChoose(etCount, true);
				if(result){

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}else {
					dialog.cancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				
			}
		});
		cas_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		
		
	}
    
    
}
