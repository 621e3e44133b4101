/*
 * Builds a review screen for the items of one order and sends all the reviews in one request. The
 * order id and a CheckCommentBean arrive in the Intent; showBodyView adds one input row per detail
 * entry, then showFooterView adds a footer with three star ratings, an anonymous toggle and a
 * submit button, all inside writecomment_body. Row listeners write fit choices into each detail's
 * score3–score5, and photo uploads append the returned URLs to that detail's updateurls.
 * currentSelectDetail marks the item whose photos are being added or viewed, so activity results
 * and redraws land on its row. On submit, onClick turns every detail plus its row's text into a
 * SubmitCommentBean, serializes the list to JSON and posts it with the footer scores through
 * DataRequestTask.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.CheckCommentBean;
import com.ixmenex.auto.bean.SubmitCommentBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.HttpHeader;
import com.ixmenex.auto.parse.WriteCommentParser;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.HttpClientHelper;
import com.ixmenex.auto.tools.Toast;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.seldetia.camera.util.dialog.PhotoDialogActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class WriteOrderCommentActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 输入评价类
	 */
	private LinearLayout writecomment_body;
	/**
	 * The footer's submit button. onClick also calls setFocusable on it, so it must exist before
	 * the title-bar button can be used.
	 */
	private Button             btn_comment;
	/**
	 * Reused for each submit: it is cleared and refilled from the details, so pressing submit
	 * twice never sends duplicate entries.
	 */
	private ArrayList<SubmitCommentBean> scbeanList=new ArrayList<SubmitCommentBean>();
	/**
	 * 传递过来的订单id
	 */
	private String co_id;
	/**
	 * Holds the working state of the form. Each Detail's score3–score5 and updateurls are changed
	 * in place by the row listeners and uploads, and onClick reads them back by index.
	 */
	private CheckCommentBean checkcommentbean;
	private LinearLayout writeordercomment_footer;
	private ImageView iv_shoppicture;
	private TextView tv_shopname;
	private TextView tv_color;
	private TextView tv_shopsize;
	private TextView tv_xuan;
	/**
	 * Footer scores sent as score0–score2. They start as "5" and keep that text until their rating
	 * bar fires a change.
	 */
	private String score0="5";
	private String score1="5";
	private String score2="5";
	private LinearLayout ll_xuan;
	/**
	 * 是否选中匿名
	 */
	private boolean isanonymous=false;
	
	/**
	 * Shared by product thumbnails and uploaded photos. It caches in memory and on disk and shows
	 * the default product drawable while an image loads.
	 */
	private DisplayImageOptions options;
	private LinearLayout ll_layout;
	
	/**
	 * After showBodyView these fields point at the views of the last row built. showUpImage first
	 * points them at the row of currentSelectDetail and then draws into it.
	 */
	private RelativeLayout ll_addcommentpic;
	private ImageView iv_pic1;
	private ImageView iv_pic2;
	private ImageView iv_pic3;
	private ImageView iv_pic4;
	private View v1;
	private View v2;
	private View v3;
	/**
	 * 当前正在添加或查看图片的商品
	 */
	public CheckCommentBean.Detail currentSelectDetail;
	//文胸大类
	private LinearLayout ll_cup;
	LinearLayout llCotton;
	LinearLayout llCup;
	LinearLayout llGathered;
	//尺码
	private LinearLayout ll_size;
	//罩杯
	private LinearLayout ll_Cotton;
	//拢聚
	private LinearLayout ll_Gathered;
	private View view_groupline;
	private LinearLayout ll_1;
	RadioGroup rgSize;
	RadioGroup rgCotton;
	RadioGroup rgCup;
	RadioGroup rgGathered;
	RatingBar rbMultiple;
	RatingBar rbGuise;
	RatingBar rbComfit;
	EditText etContent;
	ImageView ivDot1;
	ImageView ivDot2;
	ImageView ivDot3;
	@Override
	protected void initialize() {
		mHideInfoBar = false;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle=1;
		mShowBody=true;
		isShowLoadingPage=false;
	}

	@Override
	protected void requestNetData() {}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Relies on createScrollBody having already set writecomment_body, because both show
		// methods add views to it.
		super.process(savedInstanceState);
		editHeader();
		Intent intent = getIntent();
		co_id=intent.getStringExtra("co_id");
		checkcommentbean=(CheckCommentBean) intent.getSerializableExtra("checkcommentbean");
		// RGB_565 stores each pixel in two bytes instead of four and drops the alpha channel.
		options = new DisplayImageOptions.Builder()  
		.cacheInMemory(true)  
		.cacheOnDisc(true)  
		.bitmapConfig(Bitmap.Config.RGB_565)  
		.showImageOnLoading(R.drawable.pic_default_product_list)  
		.build();
		// Rows must go in before the footer. Row i then sits at child index i of
		// writecomment_body, which onClick and showUpImage both rely on. With no details, the
		// footer is the only child.
		showBodyView();
		showFooterView();
	}
	/**
	 * 添加底部输入评分的view
	 */
	private void showFooterView() {
		// Inflated without a parent, then appended as the last child of writecomment_body.
		LayoutInflater inflater=getLayoutInflater();
		writeordercomment_footer=(LinearLayout) inflater.inflate(R.layout.writeordercomment_footer, null);
		rbMultiple =(RatingBar) writeordercomment_footer.findViewById(R.id.rbMultiple);
		rbMultiple.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// String.valueOf(float) gives text such as "4.0" or "3.5", unlike the "5" default.
				// The same applies to score1 and score2 below.
				score0=String.valueOf(rating);
				SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
			}
		});
		rbGuise =(RatingBar) writeordercomment_footer.findViewById(R.id.rbGuise);
		rbGuise.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				score1=String.valueOf(rating);
				SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
			}
		});
		rbComfit =(RatingBar) writeordercomment_footer.findViewById(R.id.rbComfit);
		rbComfit.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				score2=String.valueOf(rating);
				SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
			}
		});
		tv_xuan = (TextView) writeordercomment_footer.findViewById(R.id.tv_xuan);
		ll_xuan = (LinearLayout) writeordercomment_footer.findViewById(R.id.ll_xuan);
		ll_xuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips the flag and swaps the check drawable to match. The flag goes
				// into the anonymous parameter when the review is submitted.
				if (isanonymous) {
					isanonymous=false;
					tv_xuan.setBackgroundResource(R.drawable.select_no);
				}else {
					isanonymous=true;
					tv_xuan.setBackgroundResource(R.drawable.select_yes);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btn_comment = (Button) writeordercomment_footer.findViewById(R.id.btn_comment);
		btn_comment.setOnClickListener(this);
		writecomment_body.addView(writeordercomment_footer);
	}
	private void showBodyView() {
		// A null or empty detail list builds no rows.
		if(checkcommentbean.detail!=null&&checkcommentbean.detail.size()>0){
		for(int i=0;i<checkcommentbean.detail.size();i++){
			// Each pass rebinds every view field to the new row. Once the loop ends, the fields
			// point at the last row only, which is why each listener looks up its row through a
			// tag.
			LayoutInflater inflater=LayoutInflater.from(WriteOrderCommentActivity.this);
			LinearLayout linearlayoutview=(LinearLayout) inflater.inflate(R.layout.writeordercomment_item, null);
			ll_layout = (LinearLayout) linearlayoutview.findViewById(R.id.ll_layout);
			iv_shoppicture = (ImageView) linearlayoutview.findViewById(R.id.iv_shoppicture);
			tv_shopname = (TextView) linearlayoutview.findViewById(R.id.tv_shopname);
			tv_color = (TextView) linearlayoutview.findViewById(R.id.tv_color);
			tv_shopsize = (TextView) linearlayoutview.findViewById(R.id.tv_shopsize);
			rgSize=(RadioGroup) linearlayoutview.findViewById(R.id.rgSize);
			rgCotton=(RadioGroup) linearlayoutview.findViewById(R.id.rgCotton);
			rgCup=(RadioGroup) linearlayoutview.findViewById(R.id.rgCup);
			rgGathered=(RadioGroup) linearlayoutview.findViewById(R.id.rgGathered);
			etContent=(EditText) linearlayoutview.findViewById(R.id.etContent);
			ll_size = (LinearLayout) linearlayoutview.findViewById(R.id.ll_size);
			ll_Cotton = (LinearLayout) linearlayoutview.findViewById(R.id.ll_Cotton);
			ll_cup = (LinearLayout) linearlayoutview.findViewById(R.id.ll_cup);
			ll_Gathered = (LinearLayout) linearlayoutview.findViewById(R.id.ll_Gathered);
			view_groupline=linearlayoutview.findViewById(R.id.view_groupline);
			ll_1 = (LinearLayout) linearlayoutview.findViewById(R.id.ll_1);
			ll_addcommentpic = (RelativeLayout) linearlayoutview.findViewById(R.id.ll_addcommentpic);
		    iv_pic1 = (ImageView) linearlayoutview.findViewById(R.id.iv_pic1);
		    LinearLayout.LayoutParams layoutParams01 = (LinearLayout.LayoutParams) iv_pic1.getLayoutParams();
		    // Four equal thumbnails fill the screen width minus 40dp. For example, width 1080 and
		    // density 3 give (1080 − 120) / 4 = 240 px per side. The cast truncates before the
		    // integer division by 4.
		    layoutParams01.width=(int)(Constant.screenWidth-40*Constant.density)/4;
		    layoutParams01.height=(int)(Constant.screenWidth-40*Constant.density)/4;
		    iv_pic2 = (ImageView) linearlayoutview.findViewById(R.id.iv_pic2);
		    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) iv_pic2.getLayoutParams();
		    layoutParams2.width=(int)(Constant.screenWidth-40*Constant.density)/4;
		    layoutParams2.height=(int)(Constant.screenWidth-40*Constant.density)/4;
		    iv_pic3 = (ImageView) linearlayoutview.findViewById(R.id.iv_pic3);
		    LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) iv_pic3.getLayoutParams();
		    layoutParams3.width=(int)(Constant.screenWidth-40*Constant.density)/4;
		    layoutParams3.height=(int)(Constant.screenWidth-40*Constant.density)/4;
		    iv_pic4 = (ImageView) linearlayoutview.findViewById(R.id.iv_pic4);
		    LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) iv_pic4.getLayoutParams();
		    layoutParams4.width=(int)(Constant.screenWidth-40*Constant.density)/4;
		    layoutParams4.height=(int)(Constant.screenWidth-40*Constant.density)/4;
		    v1 = linearlayoutview.findViewById(R.id.v1);
		    v2 = linearlayoutview.findViewById(R.id.v2);
		    v3 = linearlayoutview.findViewById(R.id.v3);
		    
			CheckCommentBean.Detail detail=checkcommentbean.detail.get(i);
			tv_shopname.setText(detail.product_name);
			tv_color.setText(detail.product_color);
			tv_shopsize.setText(detail.product_size);
			imageLoader.displayImage(detail.imgfile_path, iv_shoppicture, options);
			//默认
			view_groupline.setVisibility(View.VISIBLE);
			ll_1.setVisibility(View.VISIBLE);
			// The check() calls below run before any listener is attached, so they never fire one.
			// That is why every branch writes its default score3–score5 to the detail directly,
			// matching the radio buttons it checks. Here size=2, cup=2, gathered=3. A score of "0"
			// marks a question whose group is hidden.
			if ("文胸大类".equals(checkcommentbean.detail.get(i).typename)) {
				checkcommentbean.detail.get(i).score3="2";
				checkcommentbean.detail.get(i).score4="2";
				checkcommentbean.detail.get(i).score5="3";
				ll_size.setVisibility(View.VISIBLE);
				ll_Cotton.setVisibility(View.GONE);
				ll_cup.setVisibility(View.VISIBLE);
				ll_Gathered.setVisibility(View.VISIBLE);
				rgSize.check(R.id.rbConfitSize);
				rgCup.check(R.id.rbconfitCup);
				rgGathered.check(R.id.rbBigGathered);
			}else if ("保暖大类".equals(checkcommentbean.detail.get(i).typename)||"睡衣大类".equals(checkcommentbean.detail.get(i).typename)) {
				checkcommentbean.detail.get(i).score3="2";
				checkcommentbean.detail.get(i).score4="2";
				checkcommentbean.detail.get(i).score5="0";
				ll_size.setVisibility(View.VISIBLE);
				ll_Cotton.setVisibility(View.VISIBLE);
				ll_cup.setVisibility(View.GONE);
				ll_Gathered.setVisibility(View.GONE);
				rgSize.check(R.id.rbConfitSize);
				rgCotton.check(R.id.rbConfitCotton);
				rgGathered.clearCheck();
			}else if("其他大类".equals(checkcommentbean.detail.get(i).typename)){
				checkcommentbean.detail.get(i).score3="2";
				checkcommentbean.detail.get(i).score4="0";
				checkcommentbean.detail.get(i).score5="0";
				ll_size.setVisibility(View.GONE);
				ll_Cotton.setVisibility(View.GONE);
				ll_cup.setVisibility(View.GONE);
				ll_Gathered.setVisibility(View.GONE);
				rgSize.check(R.id.rbConfitSize);
				rgCotton.clearCheck();
				rgGathered.clearCheck();
				view_groupline.setVisibility(View.GONE);
				ll_1.setVisibility(View.GONE);
			}else {
				checkcommentbean.detail.get(i).score3="2";
				checkcommentbean.detail.get(i).score4="0";
				checkcommentbean.detail.get(i).score5="0";
				ll_size.setVisibility(View.VISIBLE);
				ll_Cotton.setVisibility(View.GONE);
				ll_cup.setVisibility(View.GONE);
				ll_Gathered.setVisibility(View.GONE);
				rgSize.check(R.id.rbConfitSize);
				rgCotton.clearCheck();
				rgGathered.clearCheck();
			}
			// The listener finds its detail through the row index stored in the tag, not through
			// the loop variable, which an anonymous class cannot capture because it changes.
			rgSize.setTag(Integer.valueOf(i));
			rgSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					Integer row=(Integer) group.getTag();
					// Small, fits and big map to "1", "2" and "3" for score3.
					if(checkedId==R.id.rbSmallSize){
						checkcommentbean.detail.get(row).score3="1";
					}
					if (checkedId==R.id.rbConfitSize) {
						checkcommentbean.detail.get(row).score3="2";
					}
					if (checkedId==R.id.rbBigSize) {
						checkcommentbean.detail.get(row).score3="3";
					}
					SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
				}
			});
			rgCotton.setTag(Integer.valueOf(i));
			rgCotton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					Integer row=(Integer) group.getTag();
					// The cotton and cup groups both write score4. Each typename shows at most one
					// of them, so only one group sets it for any item.
					if(checkedId==R.id.rbSmallCotton){
						checkcommentbean.detail.get(row).score4="1";
					}
					if(checkedId==R.id.rbConfitCotton){
						checkcommentbean.detail.get(row).score4="2";
					}
					if(checkedId==R.id.rbBigCotton){
						checkcommentbean.detail.get(row).score4="3";
					}
					SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
				}
			});
			rgCup.setTag(Integer.valueOf(i));
			rgCup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					Integer row=(Integer) group.getTag();
					if(checkedId==R.id.rbSmallCup){
						checkcommentbean.detail.get(row).score4="1";
					}
					if(checkedId==R.id.rbconfitCup){
						checkcommentbean.detail.get(row).score4="2";
					}
					if(checkedId==R.id.rbBigCup){
						checkcommentbean.detail.get(row).score4="3";
					}
					SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
				}
			});
			rgGathered.setTag(Integer.valueOf(i));
			rgGathered.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					Integer row=(Integer) group.getTag();
					// The button ids map to "1", "2" and "3" for score5.
					if(checkedId==R.id.rbSmallGathered){
						checkcommentbean.detail.get(row).score5="1";
					}
					if(checkedId==R.id.rbConfigGathered){
						checkcommentbean.detail.get(row).score5="2";
					}
					if(checkedId==R.id.rbBigGathered){
						checkcommentbean.detail.get(row).score5="3";
					}
					SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
				}
			});
			
			ll_addcommentpic.setTag(Integer.valueOf(i));
			ll_addcommentpic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer row=(Integer) v.getTag();
					currentSelectDetail = checkcommentbean.detail.get(row);
					// Full rows stop here with a toast. The add button is also hidden at four by
					// showUpImage.
					if (currentSelectDetail.updateurls.size()==4) {
						com.ixmenex.auto.tools.Toast.makeText(WriteOrderCommentActivity.this, "最多只能上传4张图片", com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// Points the thumbnail fields at the tapped row, through the button's parent,
					// before the photo picker opens.
					iv_pic1 = (ImageView) ((ViewGroup)v.getParent()).findViewById(R.id.iv_pic1);
					iv_pic2 = (ImageView) ((ViewGroup)v.getParent()).findViewById(R.id.iv_pic2);
					iv_pic3 = (ImageView) ((ViewGroup)v.getParent()).findViewById(R.id.iv_pic3);
					iv_pic4 = (ImageView) ((ViewGroup)v.getParent()).findViewById(R.id.iv_pic4);
					SelectPhoto();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			iv_pic1.setTag(Integer.valueOf(i));
			// Each thumbnail opens the preview at its own slot index (0–3) with that item's URL
			// list. The preview can return a deletion, which onActivityResult handles under the
			// same request code.
			iv_pic1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer row=(Integer) v.getTag();
					currentSelectDetail = checkcommentbean.detail.get(row);
					Intent intent=new Intent();
				    intent.setClass(WriteOrderCommentActivity.this, BigCommentPicsActivity.class);
				    intent.putExtra("selected", 0);
				    intent.putExtra("isedit", true);
				    intent.putExtra("urls", currentSelectDetail.updateurls);
				    intent.putExtra("type", "write");
				    startActivityForResult(intent, 0x8ae);
				    SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			iv_pic2.setTag(Integer.valueOf(i));
			iv_pic2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer row=(Integer) v.getTag();
					currentSelectDetail = checkcommentbean.detail.get(row);
					Intent intent=new Intent();
				    intent.setClass(WriteOrderCommentActivity.this, BigCommentPicsActivity.class);
				    intent.putExtra("selected", 1);
				    intent.putExtra("isedit", true);
				    intent.putExtra("urls", currentSelectDetail.updateurls);
				    intent.putExtra("type", "write");
				    startActivityForResult(intent, 0x8ae);
				    SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			iv_pic3.setTag(Integer.valueOf(i));
			iv_pic3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer row=(Integer) v.getTag();
					currentSelectDetail = checkcommentbean.detail.get(row);
					Intent intent=new Intent();
				    intent.setClass(WriteOrderCommentActivity.this, BigCommentPicsActivity.class);
				    intent.putExtra("selected", 2);
				    intent.putExtra("isedit", true);
				    intent.putExtra("urls", currentSelectDetail.updateurls);
				    intent.putExtra("type", "write");
				    startActivityForResult(intent, 0x8ae);
				    SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			iv_pic4.setTag(Integer.valueOf(i));
			iv_pic4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer row=(Integer) v.getTag();
					currentSelectDetail = checkcommentbean.detail.get(row);
					Intent intent=new Intent();
				    intent.setClass(WriteOrderCommentActivity.this, BigCommentPicsActivity.class);
				    intent.putExtra("selected", 3);
				    intent.putExtra("isedit", true);
				    intent.putExtra("urls", currentSelectDetail.updateurls);
				    intent.putExtra("type", "write");
				    startActivityForResult(intent, 0x8ae);
				    SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			// Added in loop order, so child index equals detail index.
			writecomment_body.addView(linearlayoutview);
			
			
		}
		}
	}
	private void showRadioGroup(CheckCommentBean.Detail detail,LinearLayout linearNo1,LinearLayout linearNo2,LinearLayout linearArray) {
		if (detail.typename.equals("文胸大类")|| detail.typename.equals("文胸")) {
			linearNo2.setVisibility(View.GONE);
			linearNo1.setVisibility(View.VISIBLE);
			linearArray.setVisibility(View.VISIBLE);
		}else if (detail.typename.equals("保暖大类") ||  detail.typename.equals("睡衣大类")
				|| detail.typename.equals("保暖") ||  detail.typename.equals("家居服")) {
			linearNo2.setVisibility(View.VISIBLE);
			linearNo1.setVisibility(View.GONE);
			linearArray.setVisibility(View.GONE);
		}else {
			linearNo2.setVisibility(View.GONE);
			linearNo1.setVisibility(View.GONE);
			linearArray.setVisibility(View.GONE);
		}
	}
	/**
	 * 标题栏
	 */
	private void editHeader() {
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		// Turns the title bar's btn_forgetpass button into a second "发表" button. It routes to the
		// same onClick as the footer button.
		Button btn_comment1 = (Button) findViewById(R.id.btn_forgetpass);
		btn_comment1.setVisibility(View.VISIBLE);
		btn_comment1.setText("发表");
		btn_comment1.setOnClickListener(this);
		tv_title.setText("我要评价");
	}
	@Override
	protected View createScrollBody() {
		// The container for every row and the footer; the base class places it as the scrollable
		// body.
		writecomment_body=(LinearLayout) getLayoutInflater().inflate(R.layout.writeordercomment_body, null);
		return writecomment_body;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Either publish button submits. Any other view only gets click tracking.
		if (id == R.id.btn_comment || id == R.id.btn_forgetpass) {
			btn_comment.setFocusable(true);
			if (scbeanList.size()>0) {
				scbeanList.clear();
			}
			for(int i=0;i<checkcommentbean.detail.size();i++){
				SubmitCommentBean submitcommentbean=new SubmitCommentBean();
				// Row i is child i, since rows were added in order and the footer comes after
				// them. The footer itself is never read here.
				EditText editText= (EditText) writecomment_body.getChildAt(i).findViewById(R.id.etContent);
				submitcommentbean.content=editText.getText().toString();
				submitcommentbean.goods_id=checkcommentbean.detail.get(i).goodsid;
				submitcommentbean.productid=checkcommentbean.detail.get(i).productid;
				submitcommentbean.score3=checkcommentbean.detail.get(i).score3;
				submitcommentbean.score4=checkcommentbean.detail.get(i).score4;
				submitcommentbean.score5=checkcommentbean.detail.get(i).score5;
				// URLs are joined with commas and the trailing comma is cut off. For example,
				// ["a", "b"] builds "a,b," and sends "a,b". No photos gives "".
				String string="";
				for (String str:checkcommentbean.detail.get(i).updateurls) {
					string+=str+",";
				}
				if (!"".equals(string)) {
					submitcommentbean.picurl = string.substring(0, string.length()-1);
				}else {
					submitcommentbean.picurl = "";
				}
				scbeanList.add(submitcommentbean);
			}
			// Sends the whole form as one request: the per-item list as a JSON string, plus the
			// order-level scores and the anonymous flag.
			submitOrderComment(JSONObject.toJSONString(scbeanList), co_id,score0,score1,score2,isanonymous);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void inflateContentViews(Object data) {
		// Shows the success toast, returns result code 0x309 to the caller and closes the screen.
		com.ixmenex.auto.tools.Toast.makeText(WriteOrderCommentActivity.this, "提交评论成功", com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
		
		 setResult(0x309);
		 finish();
	}
	/**
	 * 提交评论
	 * @param comments 各商品评论的json
	 * @param co_id 订单id
	 */
	private void submitOrderComment(String comments,String co_id,
			String score0,String score1,String score2,boolean anonymous	){
		Map<String, Object> params = new HashMap<String, Object>();
		  // Logs the full comment JSON.
		  Log.i("subcomment", comments);
		params.put("comments", comments);
		params.put("co_id", co_id);
		params.put("score0", score0);
		params.put("score1", score1);
		params.put("score2", score2);
		// Concatenation sends the flag as the text "true" or "false".
		params.put("anonymous", anonymous+"");
		mRequestTask = new DataRequestTask(this);
		// The request type (4), POST, the parser class, the parameters, the ADDCOMMENT endpoint
		// type and the callback id 0x64 are passed positionally. Their order must match what
		// DataRequestTask.execute expects.
		mRequestTask.execute(4, //请求类型
				             AbstractNetworkWrapper.HTTP_TYPE_POST,//回调类型
				             WriteCommentParser.class, //解析json类
				             params,   //参数
				             HttpType.ADDCOMMENT, //请求链接类型
				             Integer.valueOf(0x64));//当前类实现回调；接口的标识
	}
	private void SelectPhoto() {
		// Request code 0x1bc ties the picker's answer to the upload branch of onActivityResult.
		// The phototype and title extras configure the picker.
		Intent intent = new Intent(WriteOrderCommentActivity.this,PhotoDialogActivity.class);
		 intent.putExtra("phototype", 1);
		 intent.putExtra("title", "选择图片");
		startActivityForResult(intent, 0x1bc);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the picker's RESULT_PHOTO code starts an upload. A cancelled or empty result leaves
		// the URL list unchanged.
		if (requestCode==0x1bc&&resultCode==PhotoDialogActivity.RESULT_PHOTO) {
			if(data!=null){
			String fileurl=data.getStringExtra("file");
			uploadimg(fileurl);
			}
		}else if(requestCode==0x8ae&&resultCode==0x115c){
			if(data!=null){
			// A missing extra defaults to 0. Because the value is an int, remove deletes by
			// position, so the first photo goes.
			int delposition = data.getIntExtra("delposition", 0);
			currentSelectDetail.updateurls.remove(delposition);
			// Redraws currentSelectDetail's row, which the thumbnail click set before the preview
			// opened.
			showUpImage();  
			}
		}
	}
	/**
	 * The network work runs on a plain thread, and every view change is posted back with
	 * runOnUiThread. The new URL is appended, on the UI thread, to whichever detail
	 * currentSelectDetail holds when the upload starts.
	 */
	public void uploadimg(final String path) {
		// Captured before the thread starts, so a tap on another row during the upload cannot
		// redirect the URL.
		final CheckCommentBean.Detail uploadDetail = currentSelectDetail;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				 try { 
					 MultipartEntity entity = new MultipartEntity(); 
					 File file = new File(path);
				     entity.addPart("Filedata", new FileBody(file)); 
					 HttpPost post = new HttpPost(HttpType.SERVER_URL + "mobile/uploadImg");
					 // Uses the same headers the app adds to its other requests. Entries with a
					 // null value are skipped, since they cannot be set as headers.
					 Map<String, String> headersMap = HttpHeader.getHeaders(new HashMap<>(), WriteOrderCommentActivity.this);
					 Set<String> keySet = headersMap.keySet();
					 for (String string : keySet) {
						 if (headersMap.get(string) != null) {
							post.setHeader(string, headersMap.get(string));
						   }
					 }
					 post.setEntity(entity);  
					 HttpResponse response = HttpClientHelper.getHttpClient().execute(post); 
					 StatusLine status = response.getStatusLine();
					 HttpEntity responseEntity = response.getEntity();
					 InputStream content = responseEntity.getContent();
					 // The whole body is read before the status check, so it is logged even for a
					 // failed status.
					 String responseText = inputStream2String(content);
					 int statusCode = status.getStatusCode();
					 Log.e("path===>", "========="+responseText);
					 // The same failure toast covers a non-200 status, a "response" of "error",
					 // and a reply with no "uploadImg" key. Exceptions such as an I/O error or
					 // unparseable JSON are printed and get the same toast.
					 if (statusCode!=200) {
						 runOnUiThread(new Runnable() {
							 
							 @Override
							 public void run() {
								 Toast.makeText(WriteOrderCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
							 }
						 });
						 
					   return; 
				    }else {  
						 org.json.JSONObject jsonObject = new org.json.JSONObject(responseText);
						 CXJsonNode rootnode=new CXJsonNode(jsonObject);
						 // A success reply is JSON whose "response" field is not "error" and that
						 // carries the stored image URL under "uploadImg".
						 String string = rootnode.GetString("response");
						 if ("error".equals(string)) {
							 runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									Toast.makeText(WriteOrderCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
								}
							});
						 }else {
							 if (rootnode.has("uploadImg")) {
								 final String uploadUrl = rootnode.GetString("uploadImg");
								 runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										uploadDetail.updateurls.add(uploadUrl);
										// showUpImage draws whatever currentSelectDetail holds.
										// The swap makes it draw the uploaded item's row, then
										// puts back any selection made in the meantime.
										CheckCommentBean.Detail selected = currentSelectDetail;
										currentSelectDetail = uploadDetail;
										showUpImage(); 
										currentSelectDetail = selected;
									}
								});
							 }else {
								 runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											Toast.makeText(WriteOrderCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
										}
								});
							 }
						 }
				 }
				 } catch (Exception e) {     
				    e.printStackTrace();
				    runOnUiThread(new Runnable() {
				    	
				    	@Override
				    	public void run() {
				    		Toast.makeText(WriteOrderCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
				    	}
				    });
				 }  
			}
		}).start();
	}
	/**
	 * Copies the stream one byte at a time until read returns -1, so an empty body gives "". The
	 * stream is not closed here.
	 */
	public String inputStream2String(InputStream in) throws IOException { 
	    ByteArrayOutputStream bao = new ByteArrayOutputStream();   
	    int b; 
	    while ((b = in.read()) != -1) { 
	        bao.write(b); 
	    }
	    // The bytes are decoded with the platform default charset.
	    return bao.toString();  
	}
	/**
	 * Every URL is loaded into its own slot in the row of currentSelectDetail, so a third image
	 * goes into iv_pic3: the earlier ones by the loop, the newest by its count's branch. v1 to v3
	 * become visible one per image, up to three, and the add button hides at four.
	 */
	private void showUpImage() {
		// Finds the row by the item's position in the detail list, which works because row i is
		// child i. The lookup expects currentSelectDetail to be in that list.
		View row = writecomment_body.getChildAt(checkcommentbean.detail.indexOf(currentSelectDetail));
		ll_addcommentpic = (RelativeLayout) row.findViewById(R.id.ll_addcommentpic);
		iv_pic1 = (ImageView) row.findViewById(R.id.iv_pic1);
		iv_pic2 = (ImageView) row.findViewById(R.id.iv_pic2);
		iv_pic3 = (ImageView) row.findViewById(R.id.iv_pic3);
		iv_pic4 = (ImageView) row.findViewById(R.id.iv_pic4);
		v1 = row.findViewById(R.id.v1);
		v2 = row.findViewById(R.id.v2);
		v3 = row.findViewById(R.id.v3);
		// Every branch sets every slot's visibility, so a redraw after a deletion also hides the
		// slot that emptied. For example, going from 3 URLs to 2 hides iv_pic3 and v3.
		if (currentSelectDetail.updateurls.size()>0) {
			String url=currentSelectDetail.updateurls.get(currentSelectDetail.updateurls.size()-1);
			ImageView[] pics = {iv_pic1, iv_pic2, iv_pic3, iv_pic4};
			for (int k=0;k<currentSelectDetail.updateurls.size()-1&&k<pics.length;k++) {
				imageLoader.displayImage(currentSelectDetail.updateurls.get(k), pics[k], options);
			}
			if (currentSelectDetail.updateurls.size()==1) {
				ll_addcommentpic.setVisibility(View.VISIBLE);
	    		v1.setVisibility(View.VISIBLE);
	    		v2.setVisibility(View.GONE);
	    		v3.setVisibility(View.GONE);
	    		iv_pic1.setVisibility(View.VISIBLE);
	    		iv_pic2.setVisibility(View.GONE);
	    		iv_pic3.setVisibility(View.GONE);
	    		iv_pic4.setVisibility(View.GONE);
	    		imageLoader.displayImage(url, iv_pic1, options);
			}else if (currentSelectDetail.updateurls.size()==2) {
				ll_addcommentpic.setVisibility(View.VISIBLE);
	    		v1.setVisibility(View.VISIBLE);
	    		v2.setVisibility(View.VISIBLE);
	    		v3.setVisibility(View.GONE);
	    		iv_pic1.setVisibility(View.VISIBLE);
	    		iv_pic2.setVisibility(View.VISIBLE);
	    		iv_pic3.setVisibility(View.GONE);
	    		iv_pic4.setVisibility(View.GONE);
	    		imageLoader.displayImage(url, iv_pic2, options);
			}else if (currentSelectDetail.updateurls.size()==3) {
			    ll_addcommentpic.setVisibility(View.VISIBLE);
	    		v1.setVisibility(View.VISIBLE);
	    		v2.setVisibility(View.VISIBLE);
	    		v3.setVisibility(View.VISIBLE);
	    		iv_pic1.setVisibility(View.VISIBLE);
	    		iv_pic2.setVisibility(View.VISIBLE);
	    		iv_pic3.setVisibility(View.VISIBLE);
	    		iv_pic4.setVisibility(View.GONE);
	    		imageLoader.displayImage(url, iv_pic3, options);
			}else if (currentSelectDetail.updateurls.size()==4) {
				ll_addcommentpic.setVisibility(View.GONE);
				v1.setVisibility(View.VISIBLE);
	    		v2.setVisibility(View.VISIBLE);
	    		v3.setVisibility(View.VISIBLE);
	    		iv_pic1.setVisibility(View.VISIBLE);
	    		iv_pic2.setVisibility(View.VISIBLE);
	    		iv_pic3.setVisibility(View.VISIBLE);
	    		iv_pic4.setVisibility(View.VISIBLE);
	    		imageLoader.displayImage(url, iv_pic4, options);
			}
		}else { 
			// With no photos left, only the add button shows.
			ll_addcommentpic.setVisibility(View.VISIBLE);
    		v1.setVisibility(View.GONE);
    		v2.setVisibility(View.GONE);
    		v3.setVisibility(View.GONE);
    		iv_pic1.setVisibility(View.GONE);
    		iv_pic2.setVisibility(View.GONE);
    		iv_pic3.setVisibility(View.GONE);
    		iv_pic4.setVisibility(View.GONE);
		}
	}
}
