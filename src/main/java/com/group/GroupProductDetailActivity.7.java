package com.group;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ProductCommentAdapter;
import com.ixmenex.auto.adapter.ProductDetailHotListAdapter;
import com.ixmenex.auto.adapter.ProductDetailShopGalleryAdapter;
import com.ixmenex.auto.aportraitactivity.DealCenterActivity;
import com.ixmenex.auto.aportraitactivity.PreDealCenterActivity;
import com.ixmenex.auto.aportraitactivity.ShopCarActivity;
import com.ixmenex.auto.bean.AddKillBean;
import com.ixmenex.auto.bean.AksObjRecomBean;
import com.ixmenex.auto.bean.BrandDetailNewBean;
import com.ixmenex.auto.bean.CarBuyNowBean;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.PayPrePriceBean;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.bean.SaveAnnualBean;
import com.ixmenex.auto.bean.ScoreBean;
import com.ixmenex.auto.bean.ShopCart;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.view.MyGallery;
import com.group.bean.GroupAddCartBean;
import com.group.bean.ProductDetailGroupInfoBean;
import com.group.bean.TuanRemindBean;
import com.group.view.GroupTeamView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordavik.adapter.HomeProductMoreAdapter;
import com.tendcloud.tenddata.TCAgent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.apache.cordova.CordovaInterface;

public class GroupProductDetailActivity extends BaseActivity implements CordovaInterface {
	private View txt_join_group;
	/**
	 * 商品参数
	 */
	private String productid, groupbuy_id,team_id;
	Productinfo productinfo;
	Productinfo.Spec_values[] currentProducts;
	private Bitmap bitmap;
	private String shareimg;
	private File mylocalFile;
	/**
	 *:商品原价
	 */
	private TextView tv_groupName,tv_group_orgPrice, tv_storepick, tvGourpPrice, tv_dingzhibtn;
	private TextView btnbuggroup, btnaddCartgroup,tv_nocommentgroup,tv_notuijiangroup;
	TextView btnAddCart;
	private TextView btnAddCart2;
	private RelativeLayout rl_bottomone, rl_bottomtwo, rl_bottomthree, rl_bottomannualfour, rl_bottomgroup, rl_bottomdzfive;
	ImageView ivLike;
	private ImageView iv_goTuanCart,iv_killlabel, iv_bottomImg, view_yiruarrow;
	private LinearLayout ll_leftbutton, ll_nomalitem;
	private LinearLayout ll_group_join,ll_groupProduct,ll_nomalProduct,ll_annualgroup,ll_preProduct,ll_nomalgroup,ll_plusprice;
	private View ll_allgroupteam;
	private GroupTeamView groupTeamView;
	private FrameLayout view_groupteam;
	private View view_groupline,load_layout, load_faillayout, view_annualline;
	private View mybody_laytout;
	private LinearLayout groupproduct_load_faillayout ;
	/**
	 * 轮播广告效果图
	 */
	MyGallery gallery;
	GridView gvRecommends;
	private GridView gv_tuijian;
	private RelativeLayout ll_img;
	private View ll_videoandimg;
	private LinearLayout ll_class;
	private FrameLayout fl_video;
	private PullToRefreshListView lv_productComments;
	private int current_page;// 当前页面的page
	private int rate_count;// 评价总数
	private int page_size;
	private int page_count;// 页数
	private ProductSimpleBean productSimpleBean;
	TextView tvNotice;
	int selectCount = 1;
	private boolean showbool = false;
	private boolean buynow = false;
	private boolean clickbuy = false;
	private ProductDetailGroupInfoBean productDetailGroupInfoBean;
	private ArrayList<ScoreBean.Rate> allRateList;
	private ProductCommentAdapter adapter;
	private AksObjRecomBean aksUserRecomBean;
	boolean flag = true;

	private ScoreBean scoreBean;

	private int pagenum = 1;

	/**
	 * 根据请求返回的数据类型刷新界面
	 */
	@Override
	public void inflateContentViews(Object flag) {
		// Each response type from the page's requests has its own branch. At most one branch runs
		// per call.
		if (flag instanceof Productinfo) {
			productinfo = (Productinfo) flag;
			// A product with no specs is treated as off the shelf. Only the failure layout stays
			// visible, and confirming the dialog closes the page.
			if(productinfo ==null || productinfo.products ==null || productinfo.products.size() <=0){
				alertDialog("", "当前商品已下架", "确定",new DialogCallBack() {

					@Override
					public void positive() {
						finish();
					}

					@Override
					public void negative() {

					}
				});
				load_layout.setVisibility(View.GONE);
				mybody_laytout.setVisibility(View.GONE);
				load_faillayout.setVisibility(View.VISIBLE);
				return;
			}
			
			// 判断是否有库存
			if (productinfo.products != null && productinfo.products.size() >= 1) {
				for (int i = 0; i < productinfo.products.size(); i++) {
					if (productinfo.products.get(i).count > 0) {
						showbool = true;
					}
				}
			} else {
				showbool = false;
			}
			
			load_layout.setVisibility(View.GONE);
			mybody_laytout.setVisibility(View.VISIBLE);
			load_faillayout.setVisibility(View.GONE);
			agent();
			if (productinfo.store_pick) {
				tv_storepick.setVisibility(View.VISIBLE);
			} else {
				tv_storepick.setVisibility(View.GONE);
			}
			if ("1".equals(productinfo.dzable)) {
				tv_dingzhibtn.setVisibility(View.VISIBLE);
			} else {
				tv_dingzhibtn.setVisibility(View.GONE);
			}
			view_yiruarrow.setVisibility(View.GONE);
			// 有加入购物车属性和加入购物车展示和分享按钮
			rl_bottomone.setVisibility(View.VISIBLE);
			rl_bottomtwo.setVisibility(View.GONE);
			rl_bottomthree.setVisibility(View.GONE);
			rl_bottomannualfour.setVisibility(View.GONE);
			rl_bottomdzfive.setVisibility(View.GONE);

			ll_nomalitem.setVisibility(View.VISIBLE);
			btnAddCart.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_leftbutton.getLayoutParams();
			params.addRule(RelativeLayout.LEFT_OF,R.id.ll_nomalitem);
			btnAddCart2.setText("加入购物车");
			btnAddCart2.setBackgroundColor(Color.parseColor("#333333"));
			if(!showbool){
				btnAddCart2.setEnabled(false);
				btnAddCart2.setBackgroundResource(R.drawable.btn_no_stock_red);
				btnAddCart2.setText("已售完");
				ll_nomalgroup.setVisibility(View.GONE);
			}
			
			
			
			iv_killlabel.setVisibility(View.GONE);
			ll_nomalgroup.setVisibility(View.VISIBLE);
			ll_annualgroup.setVisibility(View.GONE);
			view_annualline.setVisibility(View.GONE);
			ll_preProduct.setVisibility(View.GONE);
			ll_nomalProduct.setVisibility(View.VISIBLE);
			showNomalStyle();
			ll_plusprice.setVisibility(View.GONE);
			

			if ("1".equals(productinfo.isSollection)) {
				ivLike.setImageResource(R.drawable.tb_ico_like_hover);
			} else {
				ivLike.setImageResource(R.drawable.tb_ico_like_normal);
			}

			getColorList();
			getSizeList();

			if (!TextUtils.isEmpty(productinfo.video_path)) {
				Log.i("video", productinfo.video_path);
				initVideo(productinfo.video_path);
				fl_video.setVisibility(View.VISIBLE);
				ll_img.setVisibility(View.GONE);
				ll_videoandimg.setVisibility(View.VISIBLE);
			} else {
				fl_video.setVisibility(View.GONE);
				ll_img.setVisibility(View.VISIBLE);
				ll_videoandimg.setVisibility(View.GONE);
			}

			if (productinfo.product_bannerList != null) {
				ProductDetailShopGalleryAdapter productDetailShopGalleryAdapter = new ProductDetailShopGalleryAdapter(this, productinfo.product_bannerList);
				gallery.setAdapter(productDetailShopGalleryAdapter);
			}

			iv_bottomImg.setVisibility(View.GONE);
			
			if (productinfo.hotlist != null && productinfo.hotlist.size() > 0) {
				ll_class.setVisibility(View.VISIBLE);
				ProductDetailHotListAdapter Adapter = new ProductDetailHotListAdapter(this,productinfo.hotlist);
				gvRecommends.setAdapter(Adapter);
				GloableData.setGridViewHeight(gvRecommends);
			}else{
				ll_class.setVisibility(View.GONE);
			}
			
			if (productinfo.notice != null && !(("").equals(productinfo.notice))) {
				tvNotice.setText("温馨提示：" + productinfo.notice);
			}
			
			showBrandInfo(productinfo);

			showCommentDetail();
			showSuitDetail();
			// Group info is requested only after the product has been rendered, because the
			// ProductDetailGroupInfoBean branch reads productinfo.productname and
			// productinfo.price. A missing product id or groupbuy_id leaves the group section
			// unfilled.
			if(!TextUtils.isEmpty(productid) && !TextUtils.isEmpty(groupbuy_id))
				requestGroupInfo(groupbuy_id,productid);
			
		} else if (flag instanceof ShopCart) {// 添加购物车
			ShopCart shopCart = (ShopCart) flag;
			if (shopCart != null) {
				// A missing or empty bubble count is stored as 0 so parseInt does not throw on it.
				if (shopCart.bubble_count == null
						|| ("").equals(shopCart.bubble_count)) {
					shopCart.bubble_count = "0";
				}
				SharedPreferencesTools.getInstance(this).setShopcarnum(
						Integer.parseInt(shopCart.bubble_count));

				validateShopCarNum();
				// For buy-now, go straight to the cart. Otherwise ask whether to keep shopping or
				// open the cart.
				if (buynow) {
					Intent intent = new Intent();
					// The cart page index is written both to the shared record map and to the
					// intent extra.
					SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE","10");
					intent.putExtra("currentpage", 10);// 默认跳转到购物车页面
					// REORDER_TO_FRONT brings an existing cart activity forward instead of
					// stacking another copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(GroupProductDetailActivity.this,ShopCarActivity.class);
					startActivity(intent);
				} else {
					alertDialog("", "成功加入购物车", "继续购物", "去购物车",
							new DialogCallBack() {// 有确定按钮的dlg
								@Override
								public void positive() {

								}

								@Override
								public void negative() {
									Intent intent = new Intent();
									SingletonRecord
											.getInstance()
											.getRecordMap()
											.put("CURRENTPAGE",
													"10");
									intent.putExtra("currentpage",
											10);// 默认跳转到购物车页面
									intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 禁止重复多个购物车页面
									intent.setClass(GroupProductDetailActivity.this,ShopCarActivity.class);
									startActivity(intent);
								}
							});
				}
			}
		} else if (flag instanceof Integer) {
			// 添加talkingdata统计
			Map<String, Object> products = new HashMap<String, Object>();
			products.put("Goods ID", productid);
			products.put("Goods Name", productinfo.productname);
			TCAgent.onEvent(this, "1006", "加入收藏夹", products);
			
			HashMap<String,Object> mapobj = new HashMap<String,Object>();
			mapobj.put("商品ID", productid);
			mapobj.put("商品名称", productinfo.productname);
			if(productinfo!=null){
				productinfo.isSollection = "1";
			}
			ivLike.setImageResource(R.drawable.tb_ico_like_hover);
			Toast.makeText(this,"添加收藏成功！", 1).show();
		} else if (flag instanceof DeleteFavoriteBean) {
			// Removing a favorite sets isSollection back to "0" to match the normal icon.
			if(productinfo!=null){
				productinfo.isSollection = "0";
			}
			ivLike.setImageResource(R.drawable.tb_ico_like_normal);
			Toast.makeText(this,"取消收藏成功！", 1).show();
		} else if (flag instanceof AddKillBean) {
			// Flash-sale checkout uses the first selected spec and does nothing without one.
			if(currentProducts==null || currentProducts.length < 1)
				return;
			if(currentProducts[0] == null)
				return;
			Intent intent = new Intent();
			intent.setClass(GroupProductDetailActivity.this, DealCenterActivity.class);
			intent.putExtra("iskill", true);
			intent.putExtra("product_id", currentProducts[0].product_id);
			startActivity(intent);//界面跳转到交易中心
		} else if (flag instanceof PayPrePriceBean) {
			if(currentProducts==null || currentProducts.length < 1)
				return;
			if(currentProducts[0] == null)
				return;
			PayPrePriceBean bean = (PayPrePriceBean) flag;
			// Only a "y" flag continues to the presale checkout. Any other answer reloads the
			// product detail.
			if(bean != null && bean.flag!=null && "y".equals(bean.flag)){
				Intent intent = new Intent();
				intent.setClass(GroupProductDetailActivity.this, PreDealCenterActivity.class);
				intent.putExtra("num", ""+selectCount);
				intent.putExtra("product_id", currentProducts[0].product_id);
				startActivity(intent);//界面跳转到交易中心
			}else{
				//重新刷新该页面
				requestProductDetail(productid);
			}
			
		} else if(flag instanceof SaveAnnualBean){
			Intent intent = new Intent();
			intent.setClass(GroupProductDetailActivity.this, DealCenterActivity.class);
			intent.putExtra("isAnnual", true);
			startActivity(intent);//界面跳转到交易中心
		} else if (flag instanceof ScoreBean) {
			scoreBean = (ScoreBean) flag;
			if(scoreBean == null){
				return;
			}
			current_page = Integer.parseInt(scoreBean.page);
			rate_count = Integer.parseInt(scoreBean.rate_count);
			page_size = Integer.parseInt(scoreBean.page_size);
			// Round up to whole pages. For example, 25 ratings with page_size 10 give 25/10 + 1 =
			// 3 pages, and 20 ratings give exactly 2. page_size must be nonzero or the division
			// throws.
			if (rate_count % page_size == 0) {
				page_count = rate_count / page_size;
			} else {
				page_count = rate_count / page_size + 1;
			}
			if (scoreBean.rate != null && scoreBean.rate.size() > 0){
				// Page 1 resets the list and binds a new adapter. Any other page appends to the
				// existing list, so page 1 must have been handled before a later page arrives.
				if(current_page == 1){
					if(allRateList == null){
						allRateList = new ArrayList<ScoreBean.Rate>();
					}else{
						allRateList.clear();
					}
					allRateList.addAll(scoreBean.rate);
					adapter = new ProductCommentAdapter(GroupProductDetailActivity.this, allRateList);
					lv_productComments.setAdapter(adapter);
				}
				else{
					allRateList.addAll(scoreBean.rate);
					adapter.notifyDataSetChanged();
					
				}
				// pagenum is the page to ask for next, one past the page just shown.
				pagenum = current_page +1;
				// On the last page the list may only be pulled from the start, which stops further
				// loading from the end.
				if(current_page == page_count)
				{
					lv_productComments.onRefreshComplete();
					lv_productComments.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				else
				{
					
					lv_productComments.setVisibility(View.VISIBLE);
					tv_nocommentgroup.setVisibility(View.GONE);
				}
				
			}
			else
			{
				lv_productComments.setVisibility(View.GONE);
				tv_nocommentgroup.setVisibility(View.VISIBLE);
			}
		}else if (flag instanceof AksObjRecomBean) {
			aksUserRecomBean = (AksObjRecomBean) flag;
			if(aksUserRecomBean!=null && aksUserRecomBean.objRecom!= null && aksUserRecomBean.objRecom.size() > 0){
				tv_notuijiangroup.setVisibility(View.GONE);
				gv_tuijian.setVisibility(View.VISIBLE);
				HomeProductMoreAdapter Adapter = new HomeProductMoreAdapter(this,aksUserRecomBean.objRecom);
				gv_tuijian.setAdapter(Adapter);
			}
			else
			{
				tv_notuijiangroup.setVisibility(View.VISIBLE);
				gv_tuijian.setVisibility(View.GONE);
			}
		}else if (flag instanceof ProductSimpleBean) {
			productSimpleBean = (ProductSimpleBean) flag;
			if(!TextUtils.isEmpty(productSimpleBean.shareimg))
			{
				// The share image is fetched and written to a file on a worker thread so network
				// and disk work stay off the UI thread. bitmap and mylocalFile are assigned from
				// that thread.
				shareimg = Tools.dealImageUrl(productSimpleBean.shareimg, 99, 131);
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (!("").equals(shareimg)) {
							bitmap = Tools.urlToBitmap(shareimg);
							if (bitmap != null) {
								try {
									mylocalFile = Tools.saveFile(bitmap,"imageshow.jpg");
								} catch (IOException e) {
									e.printStackTrace();
								}

							}
						}

					}
				}).start();
			}
		}
		else if (flag instanceof CarBuyNowBean) {
			CarBuyNowBean bean = (CarBuyNowBean) flag;
			// "car" means a gift must be added through the cart, so the item goes to the cart
			// first. "checkout" goes straight to the deal center. Both read currentProducts[0].
			if("car".equals(bean.redirect)){
				alertDialog("爱慕提示", "该商品有赠品相送哦，请在购物车中添加", "去添加",new DialogCallBack() {

					@Override
					public void positive() {
						requestAddCar(currentProducts[0].product_id, selectCount);
					}

					@Override
					public void negative() {

					}
				});
				
			}
			else if("checkout".equals(bean.redirect)){
				Intent intent = new Intent();
				intent.setClass(GroupProductDetailActivity.this, DealCenterActivity.class);
				intent.putExtra("product_id", currentProducts[0].product_id);
				intent.putExtra("number", ""+selectCount);
				startActivity(intent);//界面跳转到交易中心
			}
		}  else if (flag instanceof BrandDetailNewBean) {
			BrandDetailNewBean bean = (BrandDetailNewBean) flag;
			// Navigation is delegated only when the brand response names a type.
			if(!TextUtils.isEmpty(bean.new_type)){
				TypeArguTools.getInstance(this).dohandle(bean.new_type, bean.new_type_argu, bean.alias);
			}
		}else if(flag instanceof ProductDetailGroupInfoBean){
			groupproduct_load_faillayout.setVisibility(View.GONE);
			productDetailGroupInfoBean = (ProductDetailGroupInfoBean)flag;
			if("y".equals(productDetailGroupInfoBean.is_single)){//单人拼团
				iv_goTuanCart.setVisibility(View.GONE);
				// Both operands of the single & are evaluated, so team_info must be non-null. The
				// team view is shown only for an enabled team with an id.
				if(!TextUtils.isEmpty(productDetailGroupInfoBean.team_info.team_id)& TextUtils.equals("y",productDetailGroupInfoBean.team_info.enabled)){
					view_groupteam.setVisibility(View.VISIBLE);
					ll_allgroupteam.setVisibility(View.VISIBLE);
					view_groupline.setVisibility(View.VISIBLE);
					groupTeamView.initTeamView(productDetailGroupInfoBean.team_info);
				}else{
					ll_allgroupteam.setVisibility(View.GONE);
					view_groupteam.setVisibility(View.GONE);
					view_groupline.setVisibility(View.GONE);
				}
				rl_bottomgroup.setVisibility(View.VISIBLE);
				// Single-person groups always give the whole 270dp bottom row to the buy button
				// and hide add-to-cart with zero width. At density 2.0 this is 540px.
				btnbuggroup.getLayoutParams().width = (int) (270f*Constant.density);
				btnaddCartgroup.getLayoutParams().width = 0;
				// Server timestamps decide the button. Before the start it offers a reminder, or
				// shows it as booked. Strictly between start and end it offers to open or join.
				// Anything else shows ended.
				if(productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time){//未开始购买
					if(productDetailGroupInfoBean.is_remind){
						btnbuggroup.setText("已预约");
						btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
						
					}else{
						btnbuggroup.setText("提醒我");
						btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
					}
				}else if(productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time & productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time){//正在购买
					// With no team_id the user opens a new team; otherwise the user joins that
					// team.
					if(TextUtils.isEmpty(team_id)){//开团
						btnbuggroup.setText("立即开团");
					}else{//参团
						btnbuggroup.setText("立即参团");
					}
					
					btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
				
				}else{//购买结束
					btnbuggroup.setText("已结束");
					btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
				}
				
			}else{//多人拼团
				iv_goTuanCart.setVisibility(View.VISIBLE);
				if(productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time){//未开始购买
					btnbuggroup.getLayoutParams().width = (int) (270f*Constant.density);
					btnaddCartgroup.getLayoutParams().width = 0;
					if(productDetailGroupInfoBean.is_remind){
						btnbuggroup.setText("已预约");
						btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
						
					}else{
						btnbuggroup.setText("提醒我");
						btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
					}
				}else if(productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time & productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time){//正在购买
					// While a multi-person group is running, the 270dp row is split evenly: 135dp
					// for buy and 135dp for add-to-cart.
					btnbuggroup.getLayoutParams().width = (int) (135f*Constant.density);
					btnaddCartgroup.getLayoutParams().width = (int) (135f*Constant.density);
					if(TextUtils.isEmpty(team_id)){//开团
						btnbuggroup.setText("立即开团");
					}else{//参团
						btnbuggroup.setText("立即参团");
					}
					
					btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
				}else{//购买结束
					btnbuggroup.getLayoutParams().width = (int) (270f*Constant.density);
					btnaddCartgroup.getLayoutParams().width = 0;
					btnbuggroup.setText("已结束");
					btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
				}
			}
			
			ll_groupProduct.setVisibility(View.VISIBLE);
			ll_nomalProduct.setVisibility(View.GONE);
			ll_preProduct.setVisibility(View.GONE);

			tv_groupName.setText(productinfo.productname);
			tvGourpPrice.setText("¥" + productDetailGroupInfoBean.groupbuy_price);
			String str = getResources().getString(R.string.yuan) + productinfo.price.value + " ";
			
			SpannableStringBuilder ssb = new SpannableStringBuilder(str);
			StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
			// The strikethrough spans the whole original-price string, including the trailing
			// space.
			ssb.setSpan(strikethroughSpan, 0, str.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The text is cleared and the span appended, which keeps the strikethrough span in the
			// TextView.
			tv_group_orgPrice.setText("");
			tv_group_orgPrice.append(ssb);
			
			ll_group_join.setVisibility(View.VISIBLE);
			// team_info is read when the button is clicked, so it uses the most recently loaded
			// group info.
			txt_join_group.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GroupProductDetailActivity.this, JoinGroupAvtivity.class);
                    intent.putExtra("groupbuy_id",groupbuy_id);
                    intent.putExtra("team_id",productDetailGroupInfoBean.team_info.team_id);
                    startActivity(intent);
                }
            });
			
		}else if(flag instanceof TuanRemindBean){
			// After a reminder is booked, group info is fetched again so the button switches to
			// the booked state.
			requestGroupInfo(groupbuy_id, productid);
		}else if(flag instanceof GroupAddCartBean){
			// This branch needs productDetailGroupInfoBean to be set already. Single-person groups
			// only confirm with a toast.
			if("y".equals(productDetailGroupInfoBean.is_single)){//单人拼团
				Toast.makeText(GroupProductDetailActivity.this, "添加购物车成功", 0).show();
			}else{//多人拼团
				// clickbuy marks an add-to-cart made by the buy button. It is cleared before
				// navigating, so a later plain add-to-cart shows the toast again.
				if(clickbuy){
					clickbuy = false;
					Intent intent = new Intent();
					intent.setClass(GroupProductDetailActivity.this, MyGroupActivity.class);
					intent.putExtra("groupbuy_id", groupbuy_id);
					startActivity(intent);
				}else{
					Toast.makeText(GroupProductDetailActivity.this, "添加购物车成功", 0).show();
				}
			}
		}
	}
}
