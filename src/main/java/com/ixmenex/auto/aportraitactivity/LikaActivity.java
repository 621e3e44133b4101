/*
 * Shows the user's gift cards in two lists, usable and unusable, switched by two tabs, and offers
 * a dialog to bind a new card by number and password. requestNetData starts a list request through
 * DataRequestTask, and each response comes back through inflateContentViews. A LikaListBean result
 * rebuilds both adapters through initAdapter. An Integer result is treated as a successful bind:
 * it closes the bind dialog and reloads the list. likaListBean, the tab views and bangdingdialog
 * are fields shared by the network callback, the tab click handler and the dialog code.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.LikaListBean;
import com.ixmenex.auto.bean.LikaListBean.LikaBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.LikaListParser;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.dordavik.LikaDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class LikaActivity extends BaseActivity implements OnClickListener{
	/**
	 * Backs lv_Lika with normal_gift_cards; quickAdapter2 backs lv_usedLika with
	 * unuseable_gift_cards, and both are rebuilt on every list response.
	 */
	private QuickAdapter<LikaListBean.LikaBean> quickAdapter1;
	private QuickAdapter<LikaListBean.LikaBean> quickAdapter2;
	/**
	 * Latest list response, null until the first one arrives; the item click listeners index into
	 * its lists by row position.
	 */
	private LikaListBean likaListBean;
	private TextView tv_lika;
	private TextView tv_usedlika;
	private TextView tv_buylika;
	private TextView tv_bangding;
	private View view_lika;
	private View view_usedlika;
	private RelativeLayout lika_body;
	private ListView lv_Lika;
	private ListView lv_usedLika;
	/**
	 * Recreated on each call to alertLikaDialog; inflateContentViews cancels it after a successful
	 * bind.
	 */
	private Dialog bangdingdialog;
	/**
	 * Shown when the list of the currently selected tab is null or empty.
	 */
	private TextView tv_hint;


	@Override
	protected void initialize() {
		mHideInfoBar=true;//不显示信息条
		mHideTitleBar=true;//不显示标题
		mHasTitle = true;//显示标题栏
		mHasNavigateBar = false;//不显示底部导航
		footerstyle = 2;//设置Footer样式
		mShowBody = true;//设置显示交互区域
		isShowLoadingPage=false;
	}



	@Override
	protected void requestNetData() {
		// The same list request is sent again after a successful bind, so a newly bound card
		// appears.
		requestLikaList();//礼卡列表

	}

	/**
	 * 礼卡列表 请求
	 */
	private void requestLikaList() {
		// The list request carries no parameters of its own.
		Map<String, String > params = new HashMap<String, String >();
		mRequestTask = new DataRequestTask(this);
		// The response is parsed by LikaListParser and delivered to inflateContentViews as a
		// LikaListBean.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, LikaListParser.class, params,
				HttpType.GIFTCARDLIST, 100);
	}


	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// Looked up on the whole activity rather than on lika_body, so it resolves the title bar
		// view.
		TextView textView = (TextView) this.findViewById(R.id.tv_title);
		textView.setText("爱慕礼卡");

	}

	@Override
	protected View createLinearBody() {
		// Every view field used later by initAdapter and onClick is assigned here, so those
		// methods depend on this body having been built.
		lika_body = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.lika_body, null);
		tv_hint=(TextView) lika_body.findViewById(R.id.tv_hint);
		tv_lika=(TextView) lika_body.findViewById(R.id.tv_lika);
		tv_buylika=(TextView) lika_body.findViewById(R.id.tv_buylika);
		// The four tappable views share this activity's onClick, which dispatches on the view id.
		tv_buylika.setOnClickListener(this);
		tv_bangding=(TextView) lika_body.findViewById(R.id.tv_bangding);
		tv_bangding.setOnClickListener(this);
		tv_lika.setOnClickListener(this);
		tv_usedlika=(TextView) lika_body.findViewById(R.id.tv_usedlika);
		tv_usedlika.setOnClickListener(this);
		view_lika=lika_body.findViewById(R.id.view_lika);
		view_usedlika=lika_body.findViewById(R.id.view_usedlika);
		lv_Lika =(ListView) lika_body.findViewById(R.id.lv_Lika);
		lv_usedLika =(ListView) lika_body.findViewById(R.id.lv_usedLika);
		return lika_body;
	}

	@Override
	public void inflateContentViews(Object result) {

		// Results of any other type fall through both branches and are ignored here.
		if (result instanceof LikaListBean) {
			likaListBean=((LikaListBean) result);
			initAdapter();
		}else if(result instanceof Integer){
			Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
			// Closes the dialog opened by alertLikaDialog; the reload that follows lands back in
			// the LikaListBean branch and resets the screen to the usable tab.
			bangdingdialog.cancel();
			requestLikaList();//礼卡列表
		}
	}

	/**
	 * Always selects the usable tab first, then builds both adapters. Example: no usable cards and
	 * two unusable ones gives a visible hint over an empty list, and tapping the unusable tab
	 * hides the hint.
	 */
	private void initAdapter() {
		lv_Lika.setVisibility(View.VISIBLE);
		tv_lika.setTextColor(this.getResources().getColor(R.color.pink));
		tv_usedlika.setTextColor(Color.parseColor("#333333"));
		view_lika.setBackgroundColor(this.getResources().getColor(R.color.pink));
		view_usedlika.setBackgroundColor(Color.parseColor("#dddddd"));
		lv_usedLika.setVisibility(View.INVISIBLE);
		if(likaListBean.normal_gift_cards !=null&&likaListBean.normal_gift_cards.size()>0){//判断  礼卡列表   是否为空
			tv_hint.setVisibility(View.GONE);
		}else{
			tv_hint.setVisibility(View.VISIBLE);
		}
		// Both adapters use the same row layout and showAdapter, so rows differ only by their card
		// data.
		quickAdapter1= new QuickAdapter<LikaListBean.LikaBean>(LikaActivity.this, R.layout.likalist_items, likaListBean.normal_gift_cards) {
			@Override
			protected void convert(BaseAdapterHelper helper,final LikaListBean.LikaBean bean) {
				showAdapter(helper, bean);
			}
		};
		lv_Lika.setAdapter(quickAdapter1);
		lv_Lika.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes normal_gift_cards directly because the adapter is built on that
				// same list.
				LikaListBean.LikaBean bean=likaListBean.normal_gift_cards.get(position);
				Intent intent =new Intent();
				intent.putExtra("code", bean.code);//礼卡cardno
				// "1" marks a card opened from the usable list and "2" one from the unusable list;
				// either value is passed to LikaDetailActivity with the card code.
				intent.putExtra("status", "1");
				intent.setClass(LikaActivity.this, LikaDetailActivity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		quickAdapter2= new QuickAdapter<LikaListBean.LikaBean>(LikaActivity.this, R.layout.likalist_items, likaListBean.unuseable_gift_cards) {
			@Override
			protected void convert(BaseAdapterHelper helper,final LikaListBean.LikaBean bean) {
				showAdapter(helper, bean);
			}
		};
		lv_usedLika.setAdapter(quickAdapter2);
		lv_usedLika.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LikaListBean.LikaBean bean=likaListBean.unuseable_gift_cards.get(position);
				Intent intent =new Intent();
				intent.putExtra("code", bean.code);//礼卡cardno
				intent.putExtra("status", "2");
				intent.setClass(LikaActivity.this, LikaDetailActivity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		
	}

	/**
	 * Styles one row in one of three ways. A balance that is non-empty and not "0" with expired
	 * "y" gets grey frames and the expired icon. Such a balance with any other expired value gets
	 * the coloured frames and darker text. An empty or "0" balance is always grey with no icon.
	 * Example: balance "50" and expired "n" give the coloured frame; balance "0" gives grey
	 * whatever expired holds.
	 */
	private void showAdapter(BaseAdapterHelper helper, final LikaBean bean) {
		// The comparison is on the raw string, so a balance of "0.00" does not equal "0" and takes
		// this branch.
		if(!TextUtils.isEmpty(bean.balance)&&!"0".equals(bean.balance)){
			if("y".equals(bean.expired)){//过期
				helper.setVisible(R.id.tv_guoqiicon, true);
				//背景图片
				helper.setBackgroundRes(R.id.rl_likahalftop, R.drawable.lika_kuang_999999_halftop);
				helper.setBackgroundRes(R.id.rl_likahalfbottom, R.drawable.lika_kuang_999999_halfbottom);
				//颜色
				helper.setTextColor(R.id.tv_lika_money_label, Color.parseColor("#999999"));
				helper.setTextColor(R.id.tv_lika_money, Color.parseColor("#999999"));
				helper.setTextColor(R.id.tv_endlabel, Color.parseColor("#999999"));
				helper.setTextColor(R.id.tv_lika_name, Color.parseColor("#999999"));
				helper.setTextColor(R.id.tv_lika_validate, Color.parseColor("#999999"));
			}else{
				// Each branch sets the icon, both backgrounds and all five text colours, so a
				// reused row view keeps nothing from a previous card.
				helper.setVisible(R.id.tv_guoqiicon, false);
				//背景图片
				helper.setBackgroundRes(R.id.rl_likahalftop, R.drawable.lika_kuang_dc033d_halftop);
				helper.setBackgroundRes(R.id.rl_likahalfbottom, R.drawable.lika_kuang_dc033d_halfbottom);
				//颜色
				helper.setTextColor(R.id.tv_lika_money_label, Color.parseColor("#333333"));
				helper.setTextColor(R.id.tv_lika_money, Color.parseColor("#333333"));
				helper.setTextColor(R.id.tv_endlabel, Color.parseColor("#333333"));
				helper.setTextColor(R.id.tv_lika_name, Color.parseColor("#666666"));
				helper.setTextColor(R.id.tv_lika_validate, Color.parseColor("#666666"));
			}

		}else{
			helper.setVisible(R.id.tv_guoqiicon, false);
			helper.setText(R.id.tv_lika_money, bean.balance);
			//背景图片
			helper.setBackgroundRes(R.id.rl_likahalftop, R.drawable.lika_kuang_999999_halftop);
			helper.setBackgroundRes(R.id.rl_likahalfbottom, R.drawable.lika_kuang_999999_halfbottom);
			//颜色
			helper.setTextColor(R.id.tv_lika_money_label, Color.parseColor("#999999"));
			helper.setTextColor(R.id.tv_lika_money, Color.parseColor("#999999"));
			helper.setTextColor(R.id.tv_endlabel, Color.parseColor("#999999"));
			helper.setTextColor(R.id.tv_lika_name, Color.parseColor("#999999"));
			helper.setTextColor(R.id.tv_lika_validate, Color.parseColor("#999999"));
		}
		// The card is stored as the icon's tag and read back in the handler, so a click always
		// refers to the card last bound to that row.
		helper.setTag(R.id.ll_helpicon, bean);
		helper.setOnClickListener(R.id.ll_helpicon, new OnClickListener() {
			@Override
			public void onClick(View v) {
				LikaBean bean=(LikaBean) v.getTag();
				// Any real_card_type other than the two checked values opens no dialog, but the
				// click is still tracked.
				if("group".equals(bean.real_card_type)){//团购礼卡
					alertGroupCardDialog();
				}else if("aimer".equals(bean.real_card_type)){//爱慕礼卡
					alertAimerCardDialog();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Text is filled after the style branches for every card, and the balance is shown as
		// received.
		helper.setText(R.id.tv_lika_money, bean.balance);
		helper.setText(R.id.tv_lika_name, bean.intro);
		helper.setText(R.id.tv_lika_validate, "有效期至 "+bean.expire_time);
	}

	/**
	 * 团购礼卡 说明
	 */
	private void alertGroupCardDialog() {
		// Builds a one-button info dialog; getNomalCenterDialog wraps the view, and the confirm
		// listener is attached after show because it only dismisses.
		View view = this.getLayoutInflater().inflate(R.layout.shownewnomaldialog_layout, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_showtext = (TextView) view.findViewById(R.id.tv_showtext);
		TextView tv_sure =(TextView) view.findViewById(R.id.tv_sure);
		tv_title.setText("团购礼卡使用说明");
		tv_showtext.setText("1、此卡仅限购买吊牌价商品，不参与任何促销活动，包括但不限于优惠券／叠加券／满减等；\n" +
							"2、密码可以在使用门店修改，面额可分次使用，余额不足可补现金；\n" +
							"3、此卡可在部分线下门店和爱慕官网可用，手机扫描礼卡背面二维码可查询使用门店或微信关注“爱慕”公众号回复“爱慕礼卡”，即可查看可使用门店；\n" +
							"4、此卡通过卡号和密码识别有效，初次使用请刮开背面右下角涂层获取密码。此卡不找零、不兑现现金，有效期涂改无效；\n" +
							"5、如有疑问请联系爱慕客服400-000-0000.\n");
		// The dialog is held only in this final local, which the confirm listener captures.
		final Dialog dialog  = getNomalCenterDialog(view);
		dialog.show();
		tv_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 爱慕礼卡 说明
	 */
	private void alertAimerCardDialog() {
		// Same structure as alertGroupCardDialog; only the title and the text differ.
		View view = this.getLayoutInflater().inflate(R.layout.shownewnomaldialog_layout, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_showtext = (TextView) view.findViewById(R.id.tv_showtext);
		TextView tv_sure =(TextView) view.findViewById(R.id.tv_sure);
		tv_title.setText("爱慕礼卡使用说明");
		tv_showtext.setText("1、此卡仅限购买正价属性商品；\n" +
							"2、卡面额可分次使用，余额不足可补现金；\n" +
							"3、此卡可在部分线下门店和爱慕官网可用，微信关注“爱慕”公众号回复“爱慕礼卡”，即可查看可使用门店；\n" +
							"4、此卡不找零、不兑换现金；\n" +
							"5、如有疑问请联系爱慕客服400-000-0000.\n");
		final Dialog dialog  = getNomalCenterDialog(view);
		dialog.show();
		tv_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Ids not listed here fall through, but the tracking call after the switch runs for every
		// click.
		switch (v.getId()) {
		case R.id.tv_buylika://如何购买爱慕礼卡
			alertDialog("爱慕提示","微信搜索【爱慕】小程序，点击底部导航栏【爱在这礼】即可购买。", "知道了", null);
			break;
		case R.id.tv_bangding://绑定礼卡
			alertLikaDialog();
			break;
		case R.id.tv_lika://可用礼卡
			// INVISIBLE rather than GONE keeps the hidden list's space in the layout.
			lv_Lika.setVisibility(View.VISIBLE);
			lv_usedLika.setVisibility(View.INVISIBLE);
			// The null check covers a tap on the tab before the first list response; in that case
			// the hint is shown.
			if(likaListBean != null && likaListBean.normal_gift_cards !=null&&likaListBean.normal_gift_cards.size()>0){//判断  礼卡列表   是否为空
				tv_hint.setVisibility(View.GONE);
			}else{
				tv_hint.setVisibility(View.VISIBLE);
			}
			tv_lika.setTextColor(this.getResources().getColor(R.color.pink));
			tv_usedlika.setTextColor(Color.parseColor("#333333"));
			view_lika.setBackgroundColor(this.getResources().getColor(R.color.pink));
			view_usedlika.setBackgroundColor(Color.parseColor("#dddddd"));
			break;
		case R.id.tv_usedlika://不可用礼卡
			lv_Lika.setVisibility(View.INVISIBLE);
			lv_usedLika.setVisibility(View.VISIBLE);
			// Same rule as the usable tab, applied to unuseable_gift_cards.
			if(likaListBean != null && likaListBean.unuseable_gift_cards !=null&&likaListBean.unuseable_gift_cards.size()>0){//判断  礼卡列表   是否为空
				tv_hint.setVisibility(View.GONE);
			}else{
				tv_hint.setVisibility(View.VISIBLE);
			}
			tv_lika.setTextColor(Color.parseColor("#333333"));
			tv_usedlika.setTextColor(this.getResources().getColor(R.color.pink));
			view_lika.setBackgroundColor(Color.parseColor("#dddddd"));
			view_usedlika.setBackgroundColor(this.getResources().getColor(R.color.pink));
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	/**
	 * 弹出 绑定礼卡 对话框
	 */
	private  void alertLikaDialog(){
		// A new dialog replaces the field on each call, so later code only sees the latest one.
		bangdingdialog = new Dialog(this, R.style.NobackDialog);
		// Android requires window features to be requested before content is set, which happens
		// further down with setContentView.
		bangdingdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//	    窗口的外部布局
		View dialogView = this.getLayoutInflater().inflate(R.layout.bindlika_dialog, null);
		final  View btn_close=dialogView.findViewById(R.id.btn_close);
		final  TextView tv_bindlika=(TextView) dialogView.findViewById(R.id.tv_bindlika);
		final  EditText et_putnumber=(EditText) dialogView.findViewById(R.id.et_putnumber);
		final  EditText et_putpassword=(EditText) dialogView.findViewById(R.id.et_putpassword);
		tv_bindlika.setOnClickListener(new OnClickListener() {//绑定礼卡
			@Override
			public void onClick(View v) {

				// Only emptiness is checked; each early return still records the click before
				// leaving.
				if(TextUtils.isEmpty(et_putnumber.getText().toString())){
					Toast.makeText(LikaActivity.this, "请输入礼卡卡号", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(TextUtils.isEmpty(et_putpassword.getText().toString())){
					Toast.makeText(LikaActivity.this, "请输入礼卡密码", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// The dialog stays open until an Integer result reaches inflateContentViews or the
				// user taps close.
				requestBindLika(et_putnumber.getText().toString(),et_putpassword.getText().toString());// 绑定礼卡
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btn_close.setOnClickListener(new OnClickListener() {//关闭
			@Override
			public void onClick(View v) {
				bangdingdialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		bangdingdialog.setContentView(dialogView);

		// 布局参数
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = bangdingdialog.getWindow().getAttributes();
		// Width is the display width minus 60 density-scaled units. Example: a 1080 px display at
		// density 3 gives 1080 − 180 = 900 px.
		params.width = (int) (display.getWidth() - 60* Constant.density);//要减去自动Margin的宽度。
		bangdingdialog.getWindow().setAttributes(params);

		// 设置参数
		bangdingdialog.setCancelable(false);
		bangdingdialog.show();

	}
	/**
	 * Sends the card code and password as POST fields; the response is parsed by PublicParser and
	 * returned through inflateContentViews.
	 */
	private void requestBindLika(String cardNo, String password) {//绑定礼卡
		Map<String, String > params = new HashMap<String, String >();
		params.put("code", cardNo);
		params.put("password", password);
		// Reuses the mRequestTask field, replacing the reference to any earlier task.
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PublicParser.class, params,
				HttpType.BINDGIFTCARD, 100);
		
	}

}
