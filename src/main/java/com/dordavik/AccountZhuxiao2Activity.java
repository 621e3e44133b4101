/*
 * Second step of account cancellation. It shows the cancellation notice, requires the user to tick
 * an acknowledgement, then posts an asset check and walks through confirmation dialogs for any
 * remaining assets before opening AccountZhuxiaoCodeActivity. The reason code, remark and bind
 * number arrive in the launching intent and are forwarded unchanged. If the intent also carries an
 * order, the screen switches to a cannot-cancel state: the main button only closes the screen, and
 * the order row opens that order. inflateContentViews accepts a CancelAccountBean and passes its
 * asset record to showtip.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.OrderDetailActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.CancelAccountBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.CancelAccountParser;
import com.ixmenex.auto.tools.Toast;
import com.group.MyGroupActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class AccountZhuxiao2Activity extends BaseActivity implements View.OnClickListener{
	private LinearLayout accountzhuxiao2_body;
	private ImageView iv_check;
	private TextView tv_zhuxiao;
	private TextView tv_xuzhi;
	private LinearLayout ll_view;

	private LinearLayout ll_content1;
	private LinearLayout ll_content2;
	private TextView tv_zhuxiaotip;
	private TextView tv_zhuxiaotipcontent;
	//请求参数
	private int canceltype;
	private String cancelremark;
	private String bind_number;
	private boolean isorderfail;

    private  CancelAccountBean cancelAccountBean;
    private CancelAccountBean.QuanyiBean.ZhuxiaoOrder order;
	/**
	 * Records whether the acknowledgement box is ticked. It starts false, the check icon or its
	 * row toggles it, and it must be true before submitting.
	 */
	private boolean isSelectX;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		//初始化Title栏
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("注销服务");
		canceltype = getIntent().getIntExtra("canceltype",-1);
		cancelremark = getIntent().getStringExtra("cancelremark");
		bind_number = getIntent().getStringExtra("bind_number");
		isorderfail = getIntent().getBooleanExtra("isorderfail",false);
		// order is non-null only when the launching intent carried one. Its presence alone chooses
		// the cannot-cancel layout here and the close-only behaviour in onClick.
		order = (CancelAccountBean.QuanyiBean.ZhuxiaoOrder)getIntent().getSerializableExtra("order");


		//初始化View
		initView();

		if(order!=null){
			showorderfail(order);
		}
	}

	private void initView(){
		tv_xuzhi = (TextView)findViewById(R.id.tv_xuzhi);
		tv_xuzhi.setOnClickListener(this);

		tv_zhuxiaotip = (TextView)findViewById(R.id.tv_zhuxiaotip);
		tv_zhuxiaotipcontent = (TextView)findViewById(R.id.tv_zhuxiaotipcontent);
		ll_content1 = (LinearLayout)findViewById(R.id.ll_content1);
        ll_content2 = (LinearLayout)findViewById(R.id.ll_content2);

		iv_check = (ImageView)findViewById(R.id.iv_check);
		ll_view = (LinearLayout)findViewById(R.id.ll_view);
		ll_view.setOnClickListener(this);
		iv_check.setOnClickListener(this);
		ll_content2.setOnClickListener(this);
		tv_zhuxiao = (TextView)findViewById(R.id.tv_zhuxiao);
		tv_zhuxiao.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected View createLinearBody() {
		accountzhuxiao2_body = (LinearLayout) getLayoutInflater().inflate(R.layout.accountzhuxiao2_body, null);
		return accountzhuxiao2_body;
	}

	private void dolistener(){
	}



	@Override
	public void inflateContentViews(Object data) {
		//填充数据
		if(data instanceof CancelAccountBean){
			cancelAccountBean = ((CancelAccountBean)data);
			// A reply without data stops here, so no dialog appears and the flow does not advance.
			if(cancelAccountBean.data==null){
				return;
			}
			if(cancelAccountBean.data.asset!=null){
				showtip(cancelAccountBean.data.asset);
			}
		}
	}

	public void showorderfail(CancelAccountBean.QuanyiBean.ZhuxiaoOrder order){
		if(order!=null){
			tv_zhuxiaotip.setText("很抱歉无法注销");
			tv_zhuxiaotipcontent.setText("很遗憾，由于以下原因，导致账号无法注销。");
			ll_content2.setVisibility(View.VISIBLE);
			ll_content1.setVisibility(View.GONE);
			tv_zhuxiao.setText("回账户安全管理");
		}
	}

	/**
	 * Asks about one remaining asset at a time, in a fixed order: coupons, points, gift cards,
	 * then an unexpired card. Confirming a dialog zeroes or blanks that field on the shared asset
	 * object and calls showtip again, so the next check runs. Cancelling leaves the user on this
	 * screen. For example, 2 coupons and no other assets give a single coupon dialog, and
	 * confirming it leads straight to goYanzhengma.
	 */
	private void showtip(final CancelAccountBean.QuanyiBean.ZhuxiaoAsset asset){
		if(asset==null){
			return;
		}
		if(asset.coupon_total>0){
			// The count is read through cancelAccountBean.data.asset, which is the same object as
			// asset here because inflateContentViews passes that field.
			alertDialog("账户内剩余"+cancelAccountBean.data.asset.coupon_total+"张优惠券", "请确认是否继续", "确定", "取消", new BaseActivity.DialogCallBack() {
				@Override
				public void positive() {
					asset.coupon_total = 0;
					showtip(cancelAccountBean.data.asset);
				}

				@Override
				public void negative() {

				}
			});
			return;
		}
		if(asset.integral_total>0){
			alertDialog("账户内剩余"+cancelAccountBean.data.asset.integral_total+"积分", "请确认是否继续", "确定", "取消", new BaseActivity.DialogCallBack() {
				@Override
				public void positive() {
					asset.integral_total = 0;
					showtip(cancelAccountBean.data.asset);
				}

				@Override
				public void negative() {

				}
			});
			return;
		}

		if(asset.giftcard_total>0){
			alertDialog("账户内剩余"+cancelAccountBean.data.asset.giftcard_total+"张电子礼卡", "请确认是否继续", "确定", "取消", new BaseActivity.DialogCallBack() {
				@Override
				public void positive() {
					asset.giftcard_total = 0;
					showtip(cancelAccountBean.data.asset);
				}

				@Override
				public void negative() {

				}
			});
			return;
		}

		if(!TextUtils.isEmpty(asset.precard_end_time)){
			alertDialog("账号内优享卡还没未过期，将于"+asset.precard_end_time+"过期", "请确认是否继续", "确定", "取消", new BaseActivity.DialogCallBack() {
				@Override
				public void positive() {
					// Blanking the end time makes TextUtils.isEmpty true on the next pass, so this
					// dialog is not shown again and the recursion reaches goYanzhengma.
					asset.precard_end_time = "";
					showtip(cancelAccountBean.data.asset);
				}

				@Override
				public void negative() {

				}
			});
			return;
		}

		goYanzhengma();
	}

	private void goYanzhengma(){
		// Forwards the three values this screen received under the same keys, then finishes so
		// that back from the next screen skips this step.
		Intent intent = new Intent(this,AccountZhuxiaoCodeActivity.class);
		intent.putExtra("canceltype",canceltype);
		intent.putExtra("cancelremark",cancelremark);
		intent.putExtra("bind_number",bind_number);
		startActivity(intent);
		finish();
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_xuzhi:
				Intent intent_xuzhi = new Intent();
				intent_xuzhi.setClass(this, WebViewActivity.class);
				intent_xuzhi.putExtra("url", "https://m.shop.example/#/aboutUs/detail/zhuxiaoxuzhi/");
				intent_xuzhi.putExtra("title", "账号注销须知");
				startActivity(intent_xuzhi);
				break;
			case R.id.iv_check:
			case R.id.ll_view:
				// Toggles isSelectX and swaps the icon to match. The icon is the only visible sign
				// of the state.
				if(isSelectX){
					isSelectX = false;
					iv_check.setImageResource(R.drawable.login_nomal);
				}else{
					isSelectX = true;
					iv_check.setImageResource(R.drawable.login_select);
				}


				break;
			case R.id.tv_zhuxiao:
				// In the cannot-cancel state the button was relabelled by showorderfail and only
				// closes the screen, skipping the acknowledgement check.
				if(order!=null){
					//不提交验证码了，直接退出
					finish();
					break;
				}
				if (!isSelectX) {
					Toast.makeText(this,"请确认勾选账号注销须知",Toast.LENGTH_SHORT).show();
					break;
				}
				submitzhuxiaojiaoyan();
				break;

			case R.id.ll_content2:
                // Without an order this row has nothing to open, so the tap is ignored apart from
                // tracking.
                if(order==null){
                    break;
                }
				// A group-type order without an order id opens the group list instead. Every other
				// case opens the order detail with request code 222.
				if("tuan".equals(order.type)) {
					if (TextUtils.isEmpty(order.order_id)) {
						Intent intent_tuanlist = new Intent();
						intent_tuanlist.setClass(this, MyGroupActivity.class);
						intent_tuanlist.putExtra("from", "myaimer");
						startActivity(intent_tuanlist);
					} else {
						Intent intent_orderdetail = new Intent();
						intent_orderdetail.setClass(this, OrderDetailActivity.class);
						intent_orderdetail.putExtra("orderid", order.order_id);
						startActivityForResult(intent_orderdetail, 222);
					}

				} else {
					Intent intent_orderdetail = new Intent();
					intent_orderdetail.setClass(this, OrderDetailActivity.class);
					intent_orderdetail.putExtra("orderid", order.order_id);
					startActivityForResult(intent_orderdetail, 222);
				}
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Sends the asset step of cancellation: the reason code as a string, the remark, an empty
	 * verification code and step set to asset, posted to the CANCELACCOUNT endpoint with
	 * CancelAccountParser named as the parser class. The running task is kept in mRequestTask.
	 */
	private void submitzhuxiaojiaoyan(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("canceltype", canceltype+"");
		params.put("cancelremark", cancelremark);
		params.put("verifycode", "");
		params.put("step", "asset");

		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CancelAccountParser.class, params, HttpType.CANCELACCOUNT, 100);
	}
}
