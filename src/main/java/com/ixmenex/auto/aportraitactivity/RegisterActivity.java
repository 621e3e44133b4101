/*
 * Runs a phone-number registration screen that checks an image captcha, requests an SMS code,
 * checks offline membership and registers the user. createScrollBody looks up every view, and
 * process then wires listeners to those views and draws the first captcha, so it relies on
 * createScrollBody having run first. Three POST requests go through DataRequestTask, and
 * inflateContentViews branches on the type of the result it receives. validateFirst gates both
 * sending the SMS code and registering. The timer and task fields are shared by the resend
 * countdown, onPause, onResume and the SMS-code result.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MobileCodeBean;
import com.ixmenex.auto.bean.Register;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.CheckOffLineParser;
import com.ixmenex.auto.parse.GetMoblieCodeParser;
import com.ixmenex.auto.parse.RegisterParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.ixmenex.auto.tools.Watcher;
import com.ixmenex.auto.view.Code;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity
{
	Button btn_reg;
	
	EditText et_numberemail,et_pass,et_qpass;
	private EditText et_code,et_validatecode;
	private TextView btn_code;
	private LinearLayout register_body;
	private DisplayImageOptions options;
	
	private ImageView iv_showCode;
	private TextView tv_huancode;
	/**
	 * Text of the captcha currently shown; it is refreshed in the same step as the bitmap so that
	 * isvalidateok compares against the visible image.
	 */
	private String realCode;
	private ImageView iv_check;
	private TextView tv_xieyi;
	/**
	 * cooperate and userid come from intent extras and may be null; requestRegister sends them
	 * only when userid is non-empty.
	 */
	private String cooperate;
	private String userid;
	@Override
	protected void initialize()
	{
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
		Intent intent=getIntent();
		cooperate = intent.getStringExtra("cooperate");
		userid=intent.getStringExtra("userid");
	}

	Watcher watcher;
	@Override
	protected void process(Bundle savedInstanceState)
	{
		super.process(savedInstanceState);
		final TextView tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("注册");
		 // The watcher is given id 22222 and the phone field; its listener (see listener below)
		 // enables or disables btn_reg.
		 watcher =new Watcher(22222,et_numberemail);
		  watcher.setListener(listener);
		  et_numberemail.addTextChangedListener(watcher);
		  doListener();
			// Giving focus to the password field fires the offline member check for the number
			// typed so far.
			et_pass.setOnFocusChangeListener(onFocusChangeListener);
			
			options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
			initCode();
	}
	
	private void initCode(){
		// getCode is read right after createBitmap here and in the refresh click, keeping realCode
		// paired with the bitmap just set.
		iv_showCode.setImageBitmap(Code.getInstance().createBitmap()); 
		realCode=Code.getInstance().getCode();
		tv_huancode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_showCode.setImageBitmap(Code.getInstance().createBitmap());  
				realCode=Code.getInstance().getCode();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	/**
	 * The match is exact-length and case-insensitive: with realCode "aB3d", input "AB3D" passes,
	 * while "AB3" fails on length before any comparison.
	 */
	private  boolean isvalidateok(String msg){
		
		if(msg.length()==4&&realCode.toLowerCase().equals(msg.toString().toLowerCase())){
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * Posts only the mobile number; the parsed answer arrives in inflateContentViews as a
	 * MobileCodeBean.
	 */
	private void requestGetCode(String phonenumber)
	{
		 Map<String, String> params=new HashMap<String, String>();
		 params.put("mobile", phonenumber);
		mRequestTask = new DataRequestTask(RegisterActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
			GetMoblieCodeParser.class, params, HttpType.SENDACHIEVECODE);

	}
	
	
	/**
	 * Posts the number with a type tag; the focus listener passes "register".
	 */
	private void requestCheckoffline(String mobilephone,String type)
	{
		 Map<String, String> params=new HashMap<String, String>();
		 params.put("mobile", mobilephone);
		 params.put("type", type);
		mRequestTask = new DataRequestTask(RegisterActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
			CheckOffLineParser.class, params, HttpType.CHECKOFFLINEMOBILE);

	}
	
	private void doListener()
	{
		btn_reg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				validate();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btn_code.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An SMS code is only requested after every first-stage check passes, including
				// the captcha and both password fields.
				if(validateFirst()){
					gocode();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		 iv_check.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// isSelectX tracks the agreement checkbox; validate refuses to register while it
				// is false.
				if(isSelectX){
					iv_check.setImageResource(R.drawable.login_nomal);
					isSelectX =false;
				}else{
					iv_check.setImageResource(R.drawable.login_select);
					isSelectX = true;
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}});
			 tv_xieyi.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(RegisterActivity.this, WebViewActivity.class);
						intent.putExtra("url", "https://m.brand.example/method/useragreement");
						intent.putExtra("title", "示例服务协议");
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
					 
				 });
	}
	
	
	private void gocode()
	{
		// The number is re-checked after trimming, and an invalid one shows a toast instead of
		// sending a request.
		if (ValidateTool.decidenumber(et_numberemail.getText().toString().trim()))
		{
			requestGetCode(et_numberemail.getText().toString().trim());
		}
		else
		{
			Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Checks run in order: first-stage checks, then a non-empty SMS code, then the agreement box;
	 * the first failure shows its message and stops, and only a full pass calls requestRegister.
	 */
	protected void validate()
	{

		if(!validateFirst()){
			return;
		}
		
		if(ValidateTool.isEmpty(et_code)){
			Toast.makeText(RegisterActivity.this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
			return;	
		}
		if(!isSelectX){
			Toast.makeText(RegisterActivity.this, "请阅读示例服务协议",Toast.LENGTH_SHORT).show();
			return;
		}
		
		requestRegister();

	}

	/**
	 * Each check shows its own message and returns false at the first failure: phone format (a
	 * dialog whose callbacks do nothing), captcha, empty password, password rule, empty
	 * confirmation, then matching passwords.
	 */
	private boolean validateFirst()
	{
		if(!ValidateTool.decidenumber(et_numberemail.getText().toString())){
			alertDialog("示例提示", "必须使用手机号作为用户名进行注册","知道了", new DialogCallBack() {
				
				@Override
				public void positive() {
				}
				
				@Override
				public void negative() {
				}
			});
			return false;
		}
		
		if(!isvalidateok(et_validatecode.getText().toString().trim())){
			Toast.makeText(RegisterActivity.this, "请填写正确的图片验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValidateTool.isEmpty(et_pass))
		{
			Toast.makeText(RegisterActivity.this, getString(R.string.inputpass), Toast.LENGTH_SHORT)
				.show();
			return false;
		}
		if (!ValidateTool.DecidePass(et_pass))
		{
			Toast.makeText(RegisterActivity.this, getString(R.string.passask), Toast.LENGTH_SHORT)
				.show();
			return false;
		}
		if (ValidateTool.isEmpty(et_qpass))
		{
			Toast.makeText(RegisterActivity.this, "请再次确认密码", Toast.LENGTH_SHORT)
				.show();
			return false;
		}
		if (!ValidateTool.decide(et_pass, et_qpass))
		{
			Toast.makeText(RegisterActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT)
				.show();
			return false;
		}
		return true;
	}
	/**
	 * Shared by scheduleCountdown, onPause, onResume and the SMS-code result in
	 * inflateContentViews.
	 */
	private Timer timer ;
	private TimerTask task;
	
	/**
	 * Seconds left before the code can be resent; it is reset to 60 each time a code is sent.
	 */
	int recLen=60;
	View.OnFocusChangeListener onFocusChangeListener=new View.OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// Only et_pass is given this listener, so only the et_pass case does anything.
			switch (v.getId())
			{
			case R.id.et_pass:
				if(hasFocus){
					if (ValidateTool.decidenumber(et_numberemail.getText().toString().trim()))
					{
						requestCheckoffline(et_numberemail.getText().toString().trim(), "register");	
					}
					
				}
					
				break;

			default:
				break;
			}

		}
	};
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Cancelling leaves recLen at its current value, so onResume can continue from where the
		// countdown stopped.
		if(timer!=null){
			timer.cancel();
		}
		if(task!=null){
			task.cancel();
		}
	
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A non-null timer means a countdown was started, and recLen > 0 means it had not
		// finished; paused time is not counted, so pausing at 42 shows 41 one second after
		// resuming.
		if(timer!=null&&recLen>0){
			scheduleCountdown(1000);
		}
	}
	
	/**
	 * Each call builds a new Timer that ticks every 1000 ms. Its thread posts each tick to the UI
	 * thread, because the button may only be touched there. Started with delay 0 at 60, the first
	 * tick shows 59 at once and the sixtieth tick reaches 0.
	 */
	private void scheduleCountdown(long delay)
	{
		 timer = new Timer();
		      task = new TimerTask() {
		        @Override
		        public void run() {
		            runOnUiThread(new Runnable() {
		                @Override
		                public void run() {
		                    recLen--;
		                    btn_code.setText("重新发送("+recLen+")");
		                    // At zero the button becomes clickable again, gets its normal colour
		                    // and text, and both timer and task are cancelled so ticking stops.
		                    if (recLen<=0){
		                        //结束Timer计时器
		                    	btn_code.setClickable(true);
		                    	btn_code.setTextColor(Color.parseColor("#666666"));
		                    	btn_code.setText("发送验证码");
		                    	if(timer!=null){
		                    		timer.cancel();
		                    	}
		                    	if(task!=null)task.cancel();
		                    	
		                    }
		                }
		            });
		        }
		    };
		    timer.schedule(task, delay, 1000);
	}
	
	private void requestRegister()
	{
		Map<String, String> params;
		params = new HashMap<String, String>();
		params.put("用户名", et_numberemail.getText().toString().trim());
		params = new HashMap<String, String>();
		// cooperate is added only alongside a non-empty userid, and may itself be null.
		if(userid != null && !"".equals(userid)){
			params.put("cooperate", cooperate);
			params.put("userid", userid);
		}
		params.put("is_check","1");
		// The phone field is sent as the username, email and mobilephone are sent empty, and the
		// push registration id goes with the request.
		params.put("username", et_numberemail.getText().toString().trim());
		params.put("verify_code", et_code.getText().toString().trim());
		params.put("email", "");
		params.put("mobilephone", "");
		params.put("password", et_pass.getText().toString().trim());
		params.put("confirmpw", et_qpass.getText().toString().trim());
		params.put("islogin", "false");
		params.put("registration_id", JPushInterface.getRegistrationID(this));
		mRequestTask = new DataRequestTask(RegisterActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
			RegisterParser.class, params, HttpType.REGISTER);
	}

	@Override
	protected void requestNetData()
	{

	}

	/**
	 * When the watcher reports true the register button is enabled and styled as active; when it
	 * reports false the button is disabled and greyed.
	 */
	Watcher.EmtpyListener listener=new Watcher.EmtpyListener()
{
		
	@Override
	public void Sendvalidate(boolean isEmty, String id)
	{
		if (isEmty)
		{
			 btn_reg.setEnabled(true);
			 btn_reg.setTextColor(getResources().getColor(R.color.white));
			 btn_reg.setBackgroundResource(R.drawable.big_btn_r_normal);
		}
		else
		{
			 btn_reg.setEnabled(false);
			 btn_reg.setTextColor(getResources().getColor(R.color.heasygray));
			 btn_reg.setBackgroundResource(R.drawable.big_btn_w_mormal);
		}

	}

};
	@Override
	protected View createScrollBody()
	{
		// Finds every view the other methods use; those fields stay null until this runs.
		register_body=(LinearLayout) getLayoutInflater().inflate(R.layout.register_body, null);
		  et_numberemail=(EditText) register_body.findViewById(R.id.et_numberemail);
		   et_pass=(EditText) register_body.findViewById(R.id.et_pass);
		   et_qpass=(EditText) register_body.findViewById(R.id.et_qpass);
		   et_code=(EditText) register_body.findViewById(R.id.et_code);
		   btn_reg=(Button) register_body.findViewById(R.id.btn_reg);
		   btn_code=(TextView) register_body.findViewById(R.id.btn_code);
		   iv_showCode=(ImageView) register_body.findViewById(R.id.iv_showCode);
		   et_validatecode=(EditText) register_body.findViewById(R.id.et_validatecode);
		   iv_check =(ImageView)register_body.findViewById(R.id.iv_check);
		   tv_xieyi =(TextView)register_body.findViewById(R.id.tv_xieyi);
		   tv_huancode=(TextView) register_body.findViewById(R.id.tv_huancode);
		return register_body;
	}
	
	
private boolean isSelectX = false;
	@Override
	public void inflateContentViews(Object data)
	{
		if (data instanceof Register)
		{
			Register register=(Register) data;
			if(register!=null){
				// Success requires a non-blank userssion; the user data is saved before the
				// activity closes, and a blank session only shows a failure toast.
				if(register.userssion!=null&&!"".equals(register.userssion.trim())){
					String usersession=register.userssion;
					SharedPreferencesTools.getInstance(RegisterActivity.this).saveUser(usersession, register.name, register.userid,register.flag,register.url,
							register.card_id,register.card_name,register.score,register.groupid);
					
					Toast.makeText(RegisterActivity.this, "恭喜您，注册成功", Toast.LENGTH_SHORT).show();
					// 22222 is also the watcher id and the request code used for MenberNoActivity.
					setResult(22222);
					finish();
				}else{
					Toast.makeText(RegisterActivity.this, "注册失败，请重试", Toast.LENGTH_SHORT).show();
				}
				
			}
		}else if(data instanceof String){
			// Only the string "y" reacts: the dialog's positive button opens MenberNoActivity with
			// the trimmed phone number and waits for its result, and any other string is ignored.
			if("y".equals((String)data)){
				alertDialog("", "您已是示例集团实体店会员，立即激活账号！","确定","取消", new DialogCallBack(){
					@Override
					public void positive() {
						Intent intent = new Intent();
						intent.setClass(RegisterActivity.this, MenberNoActivity.class);
						intent.putExtra("mobile", et_numberemail.getText().toString().trim());
						startActivityForResult(intent, 22222);
					}

					@Override
					public void negative() {
					}});
				
			}
		}else if(data instanceof MobileCodeBean){
			MobileCodeBean bean=(MobileCodeBean) data;
			
			// A null or empty msg gets the default "code sent" toast; otherwise the server message
			// is shown.
			if(bean.msg ==null || "".equals(bean.msg)){
				Toast.makeText(RegisterActivity.this, "验证码已下发，请注意查收", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(RegisterActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
			}
		      // The previous task is cancelled before recLen is reset and a new countdown starts
		      // with no delay.
		      if(task!=null)task.cancel();
		    recLen=60;
		    scheduleCountdown(0);
		    
			// The label is set at once and the button is made unclickable until the countdown
			// reaches zero.
			btn_code.setText("重新发送("+60+")");
			btn_code.setClickable(false);
        	btn_code.setTextColor(Color.parseColor("#d1d1d1"));
		}
	}
		
}
