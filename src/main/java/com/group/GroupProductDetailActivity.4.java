package com.group;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.BigPicsActivity;
import com.ixmenex.auto.aportraitactivity.LoginActivity;
import com.ixmenex.auto.bean.AksObjRecomBean;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.PayPrePriceParser;
import com.ixmenex.auto.parse.ProductDetailParser;
import com.ixmenex.auto.parse.ProductSimpleParser;
import com.ixmenex.auto.parse.SaveAnnualParser;
import com.ixmenex.auto.tools.AksTools;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.MyGallery;
import com.group.parser.TuanRemindParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView.InternalScrollViewSDK9;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView.ScrollViewListener;
import com.dordavik.RemindDialogActivity;
import java.io.File;
import java.util.HashMap;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

public class GroupProductDetailActivity extends BaseActivity implements
		CordovaInterface {
	// 评论listview
	private PullToRefreshListView lv_productComments;
	// 推荐商品的gridview
	private GridView gv_tuijian;
	// titlebar返回按钮
	private TextView tv_back;
	// share
	private TextView tv_share;
	// body布局
	private RelativeLayout groupproductdetail_body;
	private PullToRefreshScrollView obscrollview_body;
	// 详情HTML 网页
	private CordovaWebView wv_detailinfogroup1;

	private boolean is_annual;
	private boolean is_dz;
	MyGallery gallery;
	private LinearLayout ll_titlelabel;
	private RelativeLayout rl_headerbg;
	private TextView tv_galleryitemcount;

	private int pagenum = 1;
	private String type = "0";
	private String productid;
	private String shareimg;
	private String groupbuy_id;
	private RelativeLayout rl_rigtremind;
	GridView gvRecommends;
	Productinfo productinfo;
	private File mylocalFile;
	private ProductSimpleBean productSimpleBean;
	private AksObjRecomBean aksUserRecomBean;

	public class ShareContentCustomizeDemo implements
			ShareContentCustomizeCallback {
		// 微信好友分享为小程序
		@Override
		public void onShare(Platform platform,
				cn.sharesdk.framework.Platform.ShareParams paramsToShare) {

			// Only the WeChat friend share is turned into a mini-program card pointing at this
			// product's goodsDetail page. Other platforms keep the title, text and URL set in
			// showShare.
			if (platform.getName().equals("Wechat")) {
				paramsToShare.setImageUrl(shareimg);
				paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
				paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
				paramsToShare.setWxPath("Index/pages/goodsDetail/goodsDetail?goods_id=" + productid);
			}
		}
	}

	public class OneKeyShareCallback implements PlatformActionListener {
		@Override
		public void onCancel(Platform platform, int arg1) {
			LogPrinter.debugError("cancel");
		}

		@Override
		public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
			// A completed share is only reported to myhandler as message 111. Cancel and error are
			// just logged.
			myhandler.sendEmptyMessage(111);
		}

		@Override
		public void onError(Platform platform, int arg1, Throwable arg2) {
			LogPrinter.debugError("onError" + arg2);
		}
	}

	private void doListener() {
		gv_tuijian.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 推荐商品
				if (aksUserRecomBean.objRecom != null
						&& aksUserRecomBean.objRecom.size() > 0) {
					Intent intent = new Intent(
							GroupProductDetailActivity.this,
							GroupProductDetailActivity.class);
					intent.putExtra("productid",
							aksUserRecomBean.objRecom.get(arg2).pid);
					startActivity(intent);
				}

			}
		});
		// 评论列表下拉刷新
		lv_productComments
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新的事件
						pagenum = 1;
						// Pull-down restarts comments at page 1 and allows both pull directions
						// again. Pull-up sends the current pagenum without changing it here.
						requestComment(pagenum, 1, productid, type);
						lv_productComments.setMode(Mode.BOTH);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉刷新的事件
						requestComment(pagenum, 1, productid, type);

					}
				});
		// The body scroll view only pulls from the end. The first pull-up loads the HTML detail,
		// then the pull is disabled, so the web view is filled at most once.
		obscrollview_body.setMode(Mode.PULL_FROM_END);
		obscrollview_body
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						wv_detailinfogroup1.setVisibility(View.VISIBLE);

						// A null or empty product_multidesc still makes the web view visible but
						// loads nothing into it.
						if (productinfo != null
								&& productinfo.product_multidesc != null
								&& !"".equals(productinfo.product_multidesc)) {
							initCordovaWeb(wv_detailinfogroup1,
									productinfo.product_multidesc);
						}

						// Completing the refresh before disabling the mode lets the footer
						// indicator reset first.
						obscrollview_body.onRefreshComplete();
						obscrollview_body.setMode(Mode.DISABLED);

					}

				});
		((InternalScrollViewSDK9) obscrollview_body.getRefreshableView())
				.setScrollViewListener(new ScrollViewListener() {

					@Override
					public void onScrollChanged(int y) {
						// Past 300 px of scroll the title label appears on an opaque white header.
						// At 300 or less the header goes fully transparent, since "#00000000" has
						// alpha 0.
						if (y > 300) {
							ll_titlelabel.setVisibility(View.VISIBLE);
							rl_headerbg.setBackgroundColor(Color
									.parseColor("#ffffff"));
						} else {
							ll_titlelabel.setVisibility(View.GONE);
							rl_headerbg.setBackgroundColor(Color
									.parseColor("#00000000"));
						}

					}
				});
		tv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		tv_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sharing needs a loaded product with at least one banner; otherwise the click
				// does nothing.
				if (productinfo != null
						&& productinfo.product_bannerList != null
						&& productinfo.product_bannerList.size() > 0) {
					AksTools aksTools = new AksTools(
							GroupProductDetailActivity.this);
					aksTools.requestUserRecord("ap-18120515-637559",
							productid);
					showShare();
				}
			}
		});

		gvRecommends.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(GroupProductDetailActivity.this,
						GroupProductDetailActivity.class);
				// The grid position indexes hotlist, so the adapter must keep the same order.
				intent.putExtra("productid",
						productinfo.hotlist.get(position).id);
				startActivity(intent);

			}
		});
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (productinfo != null
						&& productinfo.product_bannerList != null
						&& productinfo.product_bannerList.size() > 0) {
					// arg2 is zero-based, so the first of five banners reads "1/5".
					tv_galleryitemcount.setText(arg2 + 1 + "/"
							+ productinfo.product_bannerList.size());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				Intent intent = new Intent(GroupProductDetailActivity.this,
						BigPicsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("selected", position);
				// The whole banner list goes along with the tapped position, so the big-picture
				// screen can page through all of them.
				bundle.putSerializable("extras",
						productinfo.product_bannerList);
				intent.putExtras(bundle);
				startActivity(intent);

			}

		});

		rl_rigtremind.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// During a started flash sale the button goes to the deal center, or to login
				// first with request code 10002. Otherwise it sets a reminder, whose login uses
				// 10003, so the two results can be told apart.
				if ("started".equals(productinfo.ms_status)) {
					String session = SharedPreferencesTools.getInstance(
							GroupProductDetailActivity.this).getUsersession();
					// A null or blank session counts as logged out.
					if (session == null || "".equals(session.trim())) {
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.setClass(GroupProductDetailActivity.this,
								LoginActivity.class);
						intent.putExtra("flag", "back");
						startActivityForResult(intent, 10002);

					} else
						goDealCenter(session, false);
				} else {
					setRemind();
				}

			}
		});

	}

	/**
	 * Does nothing until the product and its miaosha data are loaded, or once send_sms_flag is
	 * already true. With tip_flag set it opens the reminder dialog (request 333); otherwise it
	 * only shows a toast.
	 */
	private void setRemind() {
		if (productinfo != null && productinfo.miaosha != null) {
			String session = SharedPreferencesTools.getInstance(
					GroupProductDetailActivity.this).getUsersession();
			if (session == null || "".equals(session.trim())) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(GroupProductDetailActivity.this,
						LoginActivity.class);
				intent.putExtra("flag", "back");
				startActivityForResult(intent, 10003);

			} else {
				if (!productinfo.miaosha.send_sms_flag) {
					if (productinfo.miaosha.tip_flag) {
						Intent intent = new Intent(
								GroupProductDetailActivity.this,
								RemindDialogActivity.class);
						intent.putExtra("mid", productinfo.miaosha.mid);
						intent.putExtra("goods_id", productid);
						startActivityForResult(intent, 333);
					} else {
						Toast.makeText(
								GroupProductDetailActivity.this,
								"亲，秒杀活动就要开始了，请您准备好抢购哦！！", 0)
								.show();
					}

				}
			}

		}
	}

	private void showShare() {
		// The share data comes from the PRODUCTSIMPLE response. Until it has been parsed, sharing
		// only shows a failure toast.
		if (productSimpleBean == null) {
			Toast.makeText(GroupProductDetailActivity.this, "分享失败",
					0).show();
		} else {
			OnekeyShare oks = new OnekeyShare();

			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			// title标题
			oks.setTitle(productSimpleBean.sharetitle);
			// titleUrl是标题的网络链接
			oks.setTitleUrl(productSimpleBean.share_url);
			// text是分享文本
			oks.setText(productSimpleBean.sharedesc);
			// 有本地图片时用本地路径，否则用网络图片
			if (mylocalFile != null) {
				oks.setImagePath(mylocalFile.getAbsolutePath());
			} else {
				oks.setImageUrl(shareimg);
			}

			oks.setUrl(productSimpleBean.share_url);
			// site是分享此内容的网站名称
			oks.setSite(getString(R.string.app_name));

			// 将快捷分享的操作结果将通过OneKeyShareCallback回调
			oks.setCallback(new OneKeyShareCallback());
			// 去自定义不同平台的字段内容
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

			oks.show(this);
		}

	}

	private void requestRemind(String goods_id) {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("groupbuy_id", groupbuy_id);
		hm.put("goods_id", goods_id);
		// The JPush registration id tells the server which device should get the group-buy
		// reminder.
		hm.put("registration_id", JPushInterface.getRegistrationID(this));
		mRequestTask.execute(4, 2,
				TuanRemindParser.class, hm, HttpType.TUAN_REMIND, 100);
	}

	private void requestProductDetail(String productid) {

		AksTools aksTools = new AksTools(this);
		aksTools.requestUserRecord("ap-18120515-946480", productid);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productid", productid);
		// The flags are sent only when true, as the string "true". An absent key therefore means
		// false.
		if (is_annual) {
			params.put("is_annual", "" + is_annual);
		}
		if (is_dz) {
			params.put("is_dz", "" + is_dz);
		}
		// A fresh task is created for each detail request. The mRequestTask field always refers to
		// the most recently started request.
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, 2,
				ProductDetailParser.class, params, HttpType.PRODUCT);

	}

	private void requestPayPrePrice(String product_id, String promotion_id,
			int number) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", product_id);
		params.put("promotion_id", promotion_id);
		// number is sent as its decimal string, for example 3 becomes "3".
		params.put("number", number + "");
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, 2,
				PayPrePriceParser.class, params, HttpType.PRESALE, 100);
	}

	private void requestSaveAnnual(final String goodssku,
			final String productid, final String year) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goodssku", goodssku);
		params.put("productid", productid);
		params.put("year", year);
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, 2,
				SaveAnnualParser.class, params, HttpType.ANNUAL, 100);
	}

	private void requestShareProductInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productid", productid);
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this,
				true);
		mRequestTask.execute(4, 2,
				ProductSimpleParser.class, params, HttpType.PRODUCTSIMPLE, 100);
	}

	@Override
	protected View createLinearBody() {

		groupproductdetail_body = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.groupproductdetail_body, null);

		return groupproductdetail_body;
	}

}
