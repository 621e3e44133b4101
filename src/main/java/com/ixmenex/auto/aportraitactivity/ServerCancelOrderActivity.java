/*
 * Shows the return and refund policy page with a fixed title and two policy paragraphs written as
 * HTML. Html.fromHtml converts each paragraph, LinkMovementMethod makes its anchors tappable, and
 * the resulting styled text is handed to ALine.SetAline together with its TextView.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.ALine;

/**
 * 
 * 退换货政策
 */

public class ServerCancelOrderActivity extends BaseActivity{

	private LinearLayout servercancelorder_body;
	private TextView tv_drawbackzcbrief, tv_thhuobrief;
	private String thhuobrief, drawbackzcbrief;
	private CharSequence charSequence, cSequence;
	protected void initialize(){
		mHideInfoBar=true;
		mHideTitleBar=true;
		mHasTitle=true;
		mHasNavigateBar=false;
		footerstyle=1;
		mShowBody=true;
		isShowLoadingPage=false;
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);			
		editHeader();	
		// Must run before the texts are set, because it assigns the two TextViews used below.
		initView();

		thhuobrief = "您购买的产品如需退换，请在签收后30日内 （以顾客签收收日期为准）进行退货或换货，订单确认收货后将不能办理退货。申请退换货之前，请联系客服，经客服确认后才能退货。申请资格请参考<font color='red'><a href=\"条约\">《退换货政策》条约</a></font>";
		drawbackzcbrief = "内衣产品属特殊商品，非产品质量问题，原则上不提供退货服务；<br>经过我们确认，无法通过换货等途径满足顾客需求的，我们将为顾客办理退款手续；<br>您在爱慕专柜/专卖店购买的产品无法通过本网站进行退换货。<font color='red'><a href=\"退换时限\">退换时限</a></font>";
		// Html.fromHtml turns each br tag into a line break and the font and a tags into colour
		// and link spans; the link targets are plain words rather than web addresses.
		tv_thhuobrief.setText(Html.fromHtml(thhuobrief));
		tv_drawbackzcbrief.setText(Html.fromHtml(drawbackzcbrief));
		tv_thhuobrief.setMovementMethod(LinkMovementMethod.getInstance());
		// Read back after setText so that it holds the spanned text that the view actually
		// displays, not the raw HTML string.
		charSequence = tv_thhuobrief.getText();

		tv_drawbackzcbrief.setMovementMethod(LinkMovementMethod.getInstance());
		cSequence = tv_drawbackzcbrief.getText();
		
		// Each call receives the text together with the view that shows it, after link movement
		// has already been enabled on that view.
		ALine.SetAline(charSequence, tv_thhuobrief, this);
		ALine.SetAline(cSequence, tv_drawbackzcbrief, this);

		
	}

	
	@Override
	protected void requestNetData() {		
	}
	
	public void initView(){
		tv_drawbackzcbrief=(TextView) findViewById(R.id.tv_drawbackzcbrief);
		tv_thhuobrief=(TextView) findViewById(R.id.tv_thhuobrief);
		
	}

	/**
	 * 编辑页头
	 */
	private void editHeader() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.gcancelorder);
	}

	@Override
	protected View createScrollBody() {
		servercancelorder_body = (LinearLayout) getLayoutInflater().inflate(R.layout.servercancelorder_body, null);
		return servercancelorder_body;
	}
    
}
