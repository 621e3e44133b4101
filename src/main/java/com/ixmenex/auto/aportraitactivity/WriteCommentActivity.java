/*
 * Shows a review form for one product and posts three star ratings, three 1-to-3 choice values and
 * free text as a comment. process() copies the ids and type name from the launching intent into
 * the static fields, finds the views, attaches listeners and shows or hides the choice rows by
 * type_name. The listeners write each change into the matching score field. The header button runs
 * submitEvaluation(), which rereads the bars and text, builds a string map and starts a POST task;
 * inflateContentViews() shows a success toast and closes the screen.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.WriteCommentParser;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class WriteCommentActivity extends BaseActivity implements android.view.View.OnClickListener {
private LinearLayout writecomment_body;
RatingBar rbMultiple;
EditText etContent;
ImageView ivDot1;
ImageView ivDot2;
ImageView ivDot3;
RatingBar rbGuise;
RatingBar rbComfit;
RadioGroup rgSize;
RadioGroup rgCup;
LinearLayout llCup;
//文胸特有二
RadioGroup rgGathered;
LinearLayout llGathered;
RadioGroup rgCotton;
LinearLayout llCotton;

/**
 * These are static, so they outlive the activity; process() resets the ids, type_name and score3 to score5.
 * The star scores and content keep earlier values until changed.
 */
public static String goods_id="";
public static String product_id="";
public static String co_id="";
public static String content="";
public static String type_name="";
public static  String score0="5";
public static  String score1="5";
public static  String score2="5";
public static  String score3="2";
public static  String score4="2";
public static  String score5="3";

@Override
protected void initialize() {
mHideInfoBar=true;
mHideTitleBar=true;
mHasTitle=true;
mHasNavigateBar=false;
footerstyle=1;
mShowBody = true;
isShowLoadingPage=false;
}
@Override
protected void process(Bundle savedInstanceState) {
// initView() must run before the listener calls below, because the view fields stay null until
// findViewById fills them.
super.process(savedInstanceState);
editHeader();
initView();
// getExtras() returns null when the intent has no extras, and getString() returns null for a
// missing key; typeName must be present because showRadioGroup() calls equals on type_name.
Bundle bundle = getIntent().getExtras();
goods_id=bundle.getString("goodsId");
product_id=bundle.getString("productId");
co_id=bundle.getString("coId");
type_name=bundle.getString("typeName");
// This keeps a choice from an earlier review from being sent again; if the user picks nothing, 2,
// 2 and 3 go out.
score3="2";
score4="2";
score5="3";
rbMultiple.setOnRatingBarChangeListener(barChangeListener);
rbGuise.setOnRatingBarChangeListener(barChangeListener);
rbComfit.setOnRatingBarChangeListener(barChangeListener);
rgSize.setOnCheckedChangeListener(sizeCheckedChangeListener);
rgCotton.setOnCheckedChangeListener(cottonCheckedChangeListener);
rgCup.setOnCheckedChangeListener(cupCheckedChangeListener);
rgGathered.setOnCheckedChangeListener(GatheredCheckedChangeListener);
etContent.addTextChangedListener(etContentListener);
showRadioGroup();
}
 /**
  * Picks one of three layouts from type_name. INVISIBLE keeps a view's space while GONE removes
  * it. For example, either of the first two names shows ivDot2, ivDot3, the cup row and the
  * gathered row, and removes ivDot1 and the cotton row.
  */
 private void showRadioGroup(){
     if(type_name.equals("文胸大类") || type_name.equals("文胸")){
         ivDot1.setVisibility(View.GONE);
         ivDot2.setVisibility(View.VISIBLE);
         ivDot3.setVisibility(View.VISIBLE);
         llCotton.setVisibility(View.GONE);
         llCup.setVisibility(View.VISIBLE);
         llGathered.setVisibility(View.VISIBLE);
     }else if(type_name.equals("保暖大类") || type_name.equals("睡衣大类")|| type_name.equals("保暖")|| type_name.equals("家居服")){
         ivDot1.setVisibility(View.VISIBLE);
         ivDot2.setVisibility(View.INVISIBLE);
         ivDot3.setVisibility(View.GONE);
         llCotton.setVisibility(View.VISIBLE);
         llCup.setVisibility(View.INVISIBLE);
         llGathered.setVisibility(View.GONE);
     }else{
         ivDot1.setVisibility(View.INVISIBLE);
         ivDot2.setVisibility(View.INVISIBLE);
         ivDot3.setVisibility(View.GONE);
         llCotton.setVisibility(View.INVISIBLE);
         llCup.setVisibility(View.INVISIBLE);
         llGathered.setVisibility(View.GONE);
     }
}
  /**
   * Reuses the header's btn_forgetpass button as the submit button; onClick() matches it by that
   * id.
   */
  private  void editHeader() {
//获得控件
TextView title = (TextView) findViewById(R.id.tv_title);
Button commitbtn = (Button) findViewById(R.id.btn_forgetpass);
commitbtn.setText("我要评价");
commitbtn.setVisibility(View.VISIBLE);
commitbtn.setOnClickListener(this);
title.setText(R.string.myevaluation);
}
@Override
protected View createScrollBody() {
writecomment_body = (LinearLayout) getLayoutInflater().inflate(R.layout.writecomment_body, null);
return writecomment_body;
}
public void initView(){
rbMultiple= (RatingBar) findViewById(R.id.rbMultiple);
rbGuise= (RatingBar) findViewById(R.id.rbGuise);
rbComfit= (RatingBar) findViewById(R.id.rbComfit);
rgSize= (RadioGroup)findViewById(R.id.rgSize);
rgCup= (RadioGroup)findViewById(R.id.rgCup);
rgGathered= (RadioGroup)findViewById(R.id.rgGathered);
rgCotton=(RadioGroup)findViewById(R.id.rgCotton);
ivDot1= (ImageView) findViewById(R.id.ivDot1);
ivDot2= (ImageView) findViewById(R.id.ivDot2);
ivDot3= (ImageView) findViewById(R.id.ivDot3);
llCup= (LinearLayout) findViewById(R.id.llCup);
llGathered= (LinearLayout) findViewById(R.id.llGathered);
llCotton= (LinearLayout) findViewById(R.id.llCotton);
etContent= (EditText) findViewById(R.id.etContent);
}
@Override
protected void requestNetData() {
}
@Override
public void onClick(View view) {
// Only the submit button's id sends a request; the analytics call below runs for every click.
switch (view.getId()){
case R.id.btn_forgetpass:  //我要评价
submitEvaluation();
break;
default:
break;
}
SensorsDataAutoTrackHelper.trackViewOnClick(view);
}
/**
 * One listener serves all three bars, and a reference comparison picks the field. String.valueOf
 * of a float keeps the decimal, so 4 stars becomes "4.0" and 3.5 stays "3.5".
 */
RatingBar.OnRatingBarChangeListener barChangeListener = new RatingBar.OnRatingBarChangeListener() {
public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
if( ratingBar==rbMultiple){
score0=String.valueOf(rating);
}
if( ratingBar==rbGuise){
score1=String.valueOf(rating);
}
if( ratingBar==rbComfit){
score2=String.valueOf(rating);
}
SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
}
};
/**
 * Maps the three size buttons to "1", "2" and "3"; any other id leaves score3 as it was.
 */
RadioGroup.OnCheckedChangeListener sizeCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
public void onCheckedChanged(RadioGroup group, int checkedId) {
if(checkedId == R.id.rbSmallSize){
score3="1";
}
if(checkedId == R.id.rbConfitSize){
score3="2";
}
if(checkedId == R.id.rbBigSize){
score3="3";
}
SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
}
};
/**
 * Cotton choices write score4 with the same 1-to-3 mapping.
 */
RadioGroup.OnCheckedChangeListener cottonCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
public void onCheckedChanged(RadioGroup group, int checkedId) {
if(checkedId == R.id.rbSmallCotton){
score4="1";
}
if(checkedId == R.id.rbconfitContton){
score4="2";
}
if(checkedId == R.id.rbBigCotton){
score4="3";
}
SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
}
};
/**
 * Cup choices also write score4. showRadioGroup() never makes the cup and cotton rows visible
 * together, so only one of them can be used.
 */
RadioGroup.OnCheckedChangeListener cupCheckedChangeListener= new RadioGroup.OnCheckedChangeListener() {
public void onCheckedChanged(RadioGroup group, int checkedId) {
if(checkedId == R.id.rbSmallCup){
score4="1";
}
if(checkedId == R.id.rbConfitCup){
score4="2";
}
if(checkedId == R.id.rbBigCup){
score4="3";
}
SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
}
};
/**
 * Gathered choices set score5, from 1 to 3.
 */
RadioGroup.OnCheckedChangeListener GatheredCheckedChangeListener= new RadioGroup.OnCheckedChangeListener() {
public void onCheckedChanged(RadioGroup group, int checkedId) {
if(checkedId == R.id.rbSmallGathered){
score5="1";
}
if(checkedId == R.id.rbConfigGathered){
score5="2";
}
if(checkedId == R.id.rbBigGathered){
score5="3";
}
SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
}
};
TextWatcher etContentListener = new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {
}
@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
}
@Override
public void afterTextChanged(Editable s) {
// Empty text is skipped, so clearing the box keeps the last non-empty text in content;
// submitEvaluation() rereads the box anyway.
if(!"".equals(s.toString())){
content=s.toString();
}
}
};
/*
 *  提交评价
 */
private void submitEvaluation(){
// Rereading the bars and box makes the request match the screen even when a listener never fired.
score0=String.valueOf(rbMultiple.getRating());
score1=String.valueOf(rbGuise.getRating());
score2=String.valueOf(rbComfit.getRating());
content=etContent.getText().toString();
HashMap<String, String> requestdata = new HashMap<String, String>();
requestdata.put("goods_id", goods_id);
requestdata.put("product_id", product_id);
requestdata.put("co_id", co_id);
requestdata.put("score0", score0);
requestdata.put("score1", score1);
requestdata.put("score2", score2);
requestdata.put("score3", score3);
requestdata.put("score4", score4);
requestdata.put("score5", score5);
requestdata.put("content", content);
// A new task is built on each tap and stored in mRequestTask, replacing the earlier one.
mRequestTask = new DataRequestTask(this);
mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
WriteCommentParser.class, requestdata,
HttpType.ADDCOMMENT);
}
	/**
	 * Ignores data, shows a short success toast and closes the screen.
	 */
	@Override
	public void inflateContentViews(Object data) {
		Toast.makeText(this, "提交评论成功", Toast.LENGTH_SHORT).show();
		finish();
	}
}
