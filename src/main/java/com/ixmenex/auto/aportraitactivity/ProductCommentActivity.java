/*
 * Android screen that shows a product's review summary and the first page of its reviews. After
 * process() binds the views and reads productid and goodsid from the intent, requestNetData()
 * posts a request for page 1. The parsed result comes back through inflateContentViews(), which
 * branches on its type. A ScoreBean fills the shared rates list, sets which attribute rows are
 * visible by product type and then calls showScoreData(). A CheckCommentBean opens
 * WriteCommentActivity. The bottom button hands the full list over to CommentsMoreActivity.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ProductCommentAdapter;
import com.ixmenex.auto.bean.CheckCommentBean;
import com.ixmenex.auto.bean.ScoreBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.CheckCommentParser;
import com.ixmenex.auto.parse.ProductCommentParser;
import com.ixmenex.auto.view.NestListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @Description  商品评价界面
 */
public class ProductCommentActivity extends BaseActivity implements View.OnClickListener{

	/**加载内容区view*/
	private RelativeLayout productcomment_body;
	
	//随便而来页面接收数据
	private String productid;
	/**
	 * Read from the intent in process(), but requests and the more-reviews button use productid.
	 */
	private String goodsid;
	
	//评分区控件
	private Button btnListBottom;
	
	/**
	 * Rating bars fed from percentage strings scaled to a 0–5 range in showScoreData().
	 */
	private RatingBar rbMultiple;	//综合评分
	private RatingBar rbGuise;		//外观评分
	private RatingBar rbComfit;	//舒适度评分
	
	/**
	 * Shown or hidden in inflateContentViews() according to the product type.
	 */
	private ImageView ivDot1;
	private ImageView ivDot2;
	private TextView tvSmallSize;	//胸围小
	private TextView tvConfitSize;
	private TextView tvBigSize;
	private TextView tvThinCup;		//杯型瘦
	private TextView tvConfitCup;
	private TextView tvThinkCup;
	private TextView tvNoGathered;	//集中度无
	private TextView tvConfitGathered;
	private TextView tvGathered;
	private TextView tvMianliao;
	private TextView tvBo;
	private TextView tvZhong;
	private TextView tvHou;
	/**
	 * Attribute rows whose visibility depends on scoreBean.typename.
	 */
	private LinearLayout llCupThick;
	private LinearLayout llGatheredDegree;
	private LinearLayout llCotton;
	//入乡随便评论列表
	private ProductCommentAdapter adapter;
	//请求到的评论消息列表
	private ScoreBean scoreBean;
	//根据产品id判断是否评论过
	private CheckCommentBean checkCommentBean;	
	/**
	 * Filled from rates by a new ProductCommentAdapter on each score result.
	 */
	private NestListView lvEvaluations;
	
	
	/**
	 * Created once in initView() and only ever appended to, so each ScoreBean that arrives adds
	 * its reviews after any already held.
	 */
	private ArrayList<ScoreBean.Rate> rates;
	
	/**
	 * Number of reviews treated as shown on this page. With rate_count "45" the button reads
	 * "显示其余15条评价", and with 30 or fewer it is hidden.
	 */
	private static int count=30;//标志 一页显示多少评论
	
	/**属性初始化*/
	@Override
	protected void initialize() {
		// Flags read by BaseActivity to build its frame; the loading page is turned off for this
		// screen.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;	
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {
		// The product id from the intent is sent under the request key "goodsid".
		requestComment(productid,"1");
	}
	
	/**函数初始化*/
	@Override
	protected void process(Bundle bundle) {
		// editHeader() and initView() need the layout that the base class sets up, and initView()
		// must run before any network result because inflateContentViews() uses rates and the
		// bound views.
		super.process(bundle);
		editHeader();
		initView();
		Intent intent=this.getIntent();
		productid=intent.getStringExtra("productid");
		goodsid=intent.getStringExtra("goodsid");
		
	}
	
	private void requestComment(String srcOfData,String pageNo) {
		HashMap<String, String> mrparam = new HashMap<String, String>();
		mrparam.put("goodsid", srcOfData);
		mrparam.put("pageno", pageNo);
		mRequestTask = new DataRequestTask(ProductCommentActivity.this);
		// The parser class passed here sets the result type that inflateContentViews() receives, a
		// ScoreBean for this request.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProductCommentParser.class, mrparam, HttpType.SHOWCOMMENT, 100);
	}
	
	//调用接口判断商品是否已经评价
	private void requestCheckComment(String goodsid,String co_id){
		HashMap<String, String> mrparam = new HashMap<String, String>();
		mrparam.put("goodsid", goodsid);
		// co_id is optional and is added to the request only when it is non-null.
		if(co_id!=null){
			mrparam.put("co_id", co_id);
		}
		mRequestTask = new DataRequestTask(ProductCommentActivity.this);
		// CheckCommentParser makes the result arrive as a CheckCommentBean, which leads to
		// showCommentData().
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CheckCommentParser.class, mrparam, HttpType.CHECKCOMMENT, 100);
		
	}
	
	
	@Override
	public void inflateContentViews(Object netData) {
		if(netData instanceof ScoreBean){
			scoreBean=(ScoreBean) netData;	
			if(scoreBean!=null){
				if(scoreBean.rate_count!=null){
					// rate_count is a numeric string; parseInt throws if it is not a number.
					btnListBottom.setText("显示其余"+(Integer.parseInt(scoreBean.rate_count)-count)+"条评价");
				}
			}
			for(ScoreBean.Rate rate:scoreBean.rate){
				rates.add(rate);
			}
			// Bra types show all three rows and both separator dots. Warm-wear and sleepwear show
			// two rows and relabel one as fabric thickness (thin, medium, thick). Every other type
			// shows only the fabric row.
			if(scoreBean.typename.equals("文胸")||scoreBean.typename.equals("文胸大类")){
				ivDot1.setVisibility(View.VISIBLE);
				ivDot2.setVisibility(View.VISIBLE);
				llCotton.setVisibility(View.VISIBLE);
				llCupThick.setVisibility(View.VISIBLE);
				llGatheredDegree.setVisibility(View.VISIBLE);		
			}else if(scoreBean.typename.equals("保暖大类")||scoreBean.typename.equals("睡衣大类")){
				ivDot1.setVisibility(View.VISIBLE);
				ivDot2.setVisibility(View.INVISIBLE);
				llCotton.setVisibility(View.VISIBLE);
				llCupThick.setVisibility(View.VISIBLE);
				llGatheredDegree.setVisibility(View.INVISIBLE);
				tvMianliao.setText("面料薄厚");
				tvBo.setText("薄款");
				tvZhong.setText("适中");
				tvHou.setText("厚款");
			}else{
				ivDot1.setVisibility(View.INVISIBLE);
				ivDot2.setVisibility(View.INVISIBLE);
				llCotton.setVisibility(View.VISIBLE);
				llCupThick.setVisibility(View.INVISIBLE);
				llGatheredDegree.setVisibility(View.INVISIBLE);
			}
			showScoreData();
		}else if(netData instanceof CheckCommentBean){
			checkCommentBean=(CheckCommentBean) netData;
			showCommentData();
		}
	}
	/**
	 * 评论之前的判断跳转评论或去评论界面
	 */
	private void showCommentData(){	
		if(checkCommentBean!=null){
			if(checkCommentBean.detail!=null){
				// Only the first detail entry is used, so the list must hold at least one element.
				CheckCommentBean.Detail detail=checkCommentBean.detail.get(0);
				if(detail!=null){
					Intent writeIntent = new Intent();
					writeIntent.setClass(ProductCommentActivity.this, WriteCommentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("goodsId", detail.goodsid);
					bundle.putString("productId", detail.productid);
					bundle.putString("coId", detail.co_id);
					bundle.putString("typeName", detail.typename);
					bundle.putInt("selectedId", 8);
					writeIntent.putExtras(bundle);
					
					startActivity(writeIntent);
					
				}
			
			}
		}
	}
	/**入乡随便展示评分*/
	private void showScoreData(){	
			// A new adapter is built over the whole accumulated rates list each time rather than
			// the old one being updated.
			adapter = new ProductCommentAdapter(this,rates);
			lvEvaluations.setVisibility(View.VISIBLE);
			lvEvaluations.setAdapter(adapter);
				if(scoreBean!=null){
					if(scoreBean.rate_count!=null){
						// The button is left in its layout state when rate_count is null.
						if(Integer.parseInt(scoreBean.rate_count)<=count){
							btnListBottom.setVisibility(View.GONE);
						}else{
							btnListBottom.setVisibility(View.VISIBLE);
						}
					}
				}
			//综合评分处理
			if(scoreBean!=null){
				// An empty score leaves the bar at its current rating. Otherwise the last
				// character is dropped and the rest is read as a percentage, so "96%" becomes 96,
				// then 96/100*5 = 4.8 stars.
				if(!"".equals(scoreBean.score.zongheScore)){
					float rate=Float.valueOf(scoreBean.score.zongheScore.substring(0, scoreBean.score.zongheScore.length()-1));
					rbMultiple.setRating(rate/100*5);
				}
				if(!"".equals(scoreBean.score.waiguanScore)){
					float rate2=Float.valueOf(scoreBean.score.waiguanScore.substring(0, scoreBean.score.waiguanScore.length()-1));
					rbGuise.setRating(rate2/100*5);
				}
				if(!"".equals(scoreBean.score.sushiduScore)){
					float rate3=Float.valueOf(scoreBean.score.sushiduScore.substring(0, scoreBean.score.sushiduScore.length()-1));
					rbComfit.setRating(rate3/100*5);
				}		
				// Size proportions are set unconditionally, unlike the cup and gathering ones
				// below, which keep their layout text when the value is empty.
				tvSmallSize.setText(scoreBean.score.chimaScore1);
				tvConfitSize.setText(scoreBean.score.chimaScore2);
				tvBigSize.setText(scoreBean.score.chimaScore3);
				if(!"".equals(scoreBean.score.zhaobeiScore1)){
					tvThinCup.setText(scoreBean.score.zhaobeiScore1);
				}
				if(!"".equals(scoreBean.score.zhaobeiScore2)){
					tvConfitCup.setText(scoreBean.score.zhaobeiScore2);
				}			
				if(!"".equals(scoreBean.score.zhaobeiScore3)){
					tvThinkCup.setText(scoreBean.score.zhaobeiScore3);
				}
				if(!"".equals(scoreBean.score.juScore1)){
					tvNoGathered.setText(scoreBean.score.juScore1);
				}
				if(!"".equals(scoreBean.score.juScore2)){
					tvConfitGathered.setText(scoreBean.score.juScore2);
				}
				if(!"".equals(scoreBean.score.juScore3)){
					tvGathered.setText(scoreBean.score.juScore3);
				}
			}	
	
	}
	
	
	/**编辑标题栏*/
	private void editHeader(){
		
		TextView tvBar=(TextView) findViewById(R.id.tv_title);
		// The header's right button is labelled and wired to this listener but kept hidden.
		Button rightButton = (Button) this.findViewById(R.id.btn_forgetpass);
		rightButton.setText("我要评价");
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);		
		tvBar.setText(R.string.goods_evaluation);

	}
	
	/**创建内容区*/
	@Override
	protected View createLinearBody() {
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent; the base class attaches the returned view.
		productcomment_body = (RelativeLayout)inflater.inflate(R.layout.productcomment_body, null);
		return productcomment_body;
	}

	
	/**
	 * @Title initView
	 * @Description 初始化组件
	 */
	public void initView() {
		//评分底部按钮
		btnListBottom=(Button)findViewById(R.id.btnListBottom);
		
		rbMultiple=(RatingBar) findViewById(R.id.rbMultiple);
		rbGuise=(RatingBar) findViewById(R.id.rbGuise);
		rbComfit=(RatingBar) findViewById(R.id.rbComfit);
		tvSmallSize=(TextView) findViewById(R.id.tvSmallSize);
		tvConfitSize=(TextView) findViewById(R.id.tvConfitSize);
		tvBigSize=(TextView) findViewById(R.id.tvBigSize);
		tvThinCup=(TextView) findViewById(R.id.tvThinCup);
		tvConfitCup=(TextView) findViewById(R.id.tvConfitCup);
		tvThinkCup=(TextView) findViewById(R.id.tvThinkCup);
		tvNoGathered=(TextView) findViewById(R.id.tvNoGathered);
		tvConfitGathered=(TextView) findViewById(R.id.tvConfitGathered);
		tvGathered=(TextView) findViewById(R.id.tvGathered);
		tvMianliao=(TextView) findViewById(R.id.tvMianliao);
		tvBo=(TextView) findViewById(R.id.tvBo);
		tvZhong=(TextView) findViewById(R.id.tvZhong);
		tvHou=(TextView) findViewById(R.id.tvHou);
		llCupThick=(LinearLayout) findViewById(R.id.llCupThick);
		llGatheredDegree=(LinearLayout) findViewById(R.id.llGatheredDegree);
		llCotton=(LinearLayout) findViewById(R.id.llCotton);
		//入乡随便评论列表
		lvEvaluations = (NestListView) findViewById(R.id.lvEvaluations);
		ivDot1=(ImageView) findViewById(R.id.ivDot1);
		ivDot2=(ImageView) findViewById(R.id.ivDot2);
		
		// rates is created here, after the views, so it exists before the first result is handled.
		btnListBottom.setOnClickListener(this);
		rates=new ArrayList<ScoreBean.Rate>();
	}
	
	@Override
	public void onClick(View v) {
		// Only the bottom button has a case; clicks from other views go straight to tracking.
		switch(v.getId()){
		case R.id.btnListBottom://入乡随便 底部按钮点击事件 显示更多评论
			Intent intent=new Intent(this,CommentsMoreActivity.class);
			// The extra is named "goodsid" but carries productid, the same value used for the
			// review request.
			intent.putExtra("goodsid", productid);
			startActivity(intent);
			break;
		}
		// Runs after the switch, so every click is reported to the Sensors Data analytics SDK.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


}
