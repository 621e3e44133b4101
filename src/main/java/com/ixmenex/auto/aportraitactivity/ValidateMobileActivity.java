/*
 * Binds a phone number to the account whose id arrives in the "userid" extra: the user asks for an
 * SMS code, then submits number plus code, and each server reply comes back to
 * inflateContentViews. That method branches on the reply type: a MobileCodeBean starts a 60-second
 * countdown on the get-code label, and a Login either saves the user, reopens this screen with
 * flag "back", or opens RelevanceActivity. WeChat, Sina and QQ helpers post to other endpoints
 * whose replies also arrive as Login objects. The flag extra decides the exit: with "back" the
 * screen finishes with result 999, otherwise it opens MyAimerActivity.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Login;
import com.ixmenex.auto.bean.MobileCodeBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.interfaces.SinaUserSendListener;
import com.ixmenex.auto.listener.AuthDialogListener;
import com.ixmenex.auto.parse.GetMoblieCodeParser;
import com.ixmenex.auto.parse.LoginParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.ixmenex.auto.tools.Watcher;
import com.dordavik.RelevanceActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateMobileActivity extends BaseActivity implements Handler.Callback, PlatformActionListener
{
	public static int FLAG = 6;
	public static final String HTTP_GET = "GET";
	public static final String GRAPH_SIMPLE_USER_INFO = "user/get_simple_userinfo";
	public static final String PREFS_NAME = "perfAccount";
    
    private ProgressDialog mProgress = null;
    private IWXAPI mWeixinAPI;

    private String mTokenText = "";

    private String mUserIdText;
    private int mSelectType = 0;
    
    private DisplayImageOptions options;
    public String headurl;
    String openid;
    private EditText et_mobile,et_mobileyanzhengma;
	private Button btn_goaimer;
	private LinearLayout ll_mobilelogin;
	private TextView tv_getcode;
    private LinearLayout validatemobile_body;
	private TimerTask task;
	private String realCode;
	private Timer timer;
	Handler handler = new Handler();
	/**
	 * Seconds left on the get-code countdown, decremented once per timer tick on the UI thread and
	 * reset to 60 whenever a new code is sent.
	 */
	int recLen = 60;
	/**
	 * Set to true just before RelevanceActivity is opened for an account that still needs linking.
	 */
	boolean isgorelevance = false;
	private String userid;
	private String flag;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private Watcher watcher1;
	private Watcher watcher2;
	private Watcher watcher3;
	
	@Override
	protected void initialize() {
		mHideInfoBar=true;
		mHideTitleBar=true;
		mHasTitle=true;
		mHasNavigateBar=false;
		footerstyle=1;
		mShowBody=true;
		isShowLoadingPage=false;
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Stops the countdown so its queued runnable no longer updates tv_getcode after the
		// activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
		super.onDestroy();
	}
	@Override
	protected void process(Bundle savedInstanceState) 
	{
		super.process(savedInstanceState);
		
		// 设置软键盘不自动弹出 
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		TextView tvHeader=(TextView) findViewById(R.id.tv_title);
		tvHeader.setText("验证手机");

        // Weibo client that SinalLogin uses to open the Sina authorization dialog.
        weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.shop.example/app/index.shtml");

		
		userid = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");
		// A missing extra becomes "", so the later "back".equals(flag) checks see an ordinary
		// non-back launch and route to MyAimerActivity.
		if(flag==null)
		{
			flag = "";
		}
		// doListener dereferences tv_getcode and btn_goaimer, which createScrollBody assigns, so
		// those views must exist before this call.
		doListener();
		
		options=new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	private void doListener() {
		tv_getcode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				gocode();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		btn_goaimer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The submit button only checks that both fields are non-empty, mobile first; the
				// number's format is checked only by gocode before a code is sent.
				if (ValidateTool.isEmpty(et_mobile)) {
					Toast.makeText(ValidateMobileActivity.this, "请输入手机号",Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (ValidateTool.isEmpty(et_mobileyanzhengma)) {
					Toast.makeText(ValidateMobileActivity.this, "请输入验证码",Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				requestMobileLogin();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	/**
	【功能】绑定手机号，并且登录
     */
	private void requestMobileLogin()
	{
		// Sends is_check, the trimmed mobile, the user_id taken from the intent (null if the extra
		// was absent) and the trimmed SMS code; the reply is parsed with LoginParser and handled
		// by the Login branch of inflateContentViews.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("is_check", "1");
		map.put("mobile", et_mobile.getText().toString().trim());
		map.put("user_id", userid);
		map.put("smscode", et_mobileyanzhengma.getText().toString().trim());
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, map, HttpType.BINDV6USERMOBILE);
	}
	
	protected void gocode() {
		// A number that fails decidenumber only shows a toast, so no code request is sent and the
		// countdown never starts.
		if (ValidateTool.decidenumber(et_mobile.getText().toString().trim())) {
			requestGetCode(et_mobile.getText().toString().trim());
		} else {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
     * 请求获取验证码-录入手机号后
     */
	private void requestGetCode(String mobile)
	{
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("mobile", mobile);
		mRequestTask=new DataRequestTask(ValidateMobileActivity.this);
		mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST, GetMoblieCodeParser.class, map , HttpType.GETBINDMSGCODE);
	}
	private void loginWithWeixin()
	{
		// Authorizes WeChat through ShareSDK; errors and cancels are ignored, and on completion a
		// request is built only when the platform database holds a user id.
		Platform plat = ShareSDK.getPlatform(Wechat.NAME); 
		plat.setPlatformActionListener(new PlatformActionListener() 
		{
	        @Override
	        public void onError(Platform platform, int action, Throwable throwable) {
	               
	        }
	        @Override
	        public void onComplete(final Platform myplat, int action, HashMap<String, Object> res) 
	        {
              if(!TextUtils.isEmpty(myplat.getDb().getUserId()))//判断指定平台是否已经完成授权
              {
				// The callback may arrive off the main thread, so the request is posted to the UI
				// thread; only the id is sent, with empty nickname, gender and head image.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						requestweixinLogin(myplat.getDb().getUserId(),"","","");
					}
				});
                  
              }
	              
	        }
	        @Override
	        public void onCancel(Platform platform, int action) {
	               
	        }
		});
		plat.authorize();
	}
	
	
	//新浪微博
    private Weibo weibo;
    /**
     * Receives the Sina user JSON and, on the UI thread, pulls id, name, gender and
     * profile_image_url; any missing key throws JSONException, which is printed and no login
     * request is sent.
     */
    SinaUserSendListener sinaListener=new SinaUserSendListener() {
		
		@Override
		public void senduser(final String respond) {
			new StatusesAPI(AccessTokenKeeper.readAccessToken(ValidateMobileActivity.this));   
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					JSONObject jso;
					try {
						jso = new JSONObject(respond);
						requestsinaLogin(jso.getString("id"), jso.getString("name"), jso.getString("gender"), jso.getString("profile_image_url"));
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			});

			}
	};
    private void SinalLogin()
    {
    	weibo.authorize(this,new AuthDialogListener(this,sinaListener));

    }
    //新浪登录
    private void requestsinaLogin(String id,String name,String gender,String headurl)
    {
    	// headurl is kept so a later "绑定用户" reply can forward it to RelevanceActivity; unlike the
    	// WeChat and QQ requests, this one carries no is_check field.
    	this.headurl=headurl;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("name", name);
		map.put("profile_image_url", headurl);
		map.put("gender", gender);
		mRequestTask = new DataRequestTask(ValidateMobileActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, map, HttpType.SINACALLBACK);
    }
	//微信登录
	private void requestweixinLogin(String id,String nickname,String gender,String headurl) 
	{
		this.headurl=headurl;
    	LogPrinter.debugInfo("weixinid", "weixinid:"+id);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("is_check", "1");
		map.put("openid", id);
		map.put("nickname", nickname);
		map.put("headimage", headurl);
		map.put("gender", gender);
		mRequestTask = new DataRequestTask(ValidateMobileActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, map, HttpType.WEIXINCALLBACK);
	}
	
	/**
	 * Builds a QQ login from a profile JSON, using the openid field as the id plus nickname,
	 * figureurl and gender; a missing key aborts before any request.
	 */
	private void SetResqelst(JSONObject json)
	{
		HashMap<String, Object> userInfo=new HashMap<String, Object>();
		String nickName = null;
		try {
			nickName = json.getString("nickname");
			userInfo.put("User Name", nickName);
			Log.e("QQ====>", json.getString("nickname"));
			requestqqLogin(openid,json.getString("nickname"), json.getString("figureurl"),json.getString("gender"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    //qq登录
    private void requestqqLogin(String id,String nickname,String headurl,String gender) 
    {    	
    	this.headurl=headurl;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("is_check", "1");
		map.put("id", id);
		map.put("nickname", nickname);
		map.put("figureurl", headurl);
		map.put("gender", gender);
		mRequestTask = new DataRequestTask(ValidateMobileActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, map, HttpType.QQCALLBACK);
    }
	
	
	public boolean isNoEmpty(String ss)
	{
		// Only null and "" count as empty; a whitespace-only string returns true.
		if(ss != null && !ss.equals(""))return true;
		return false; 
	}	
	
	@Override
	protected void requestNetData() {
	}

	@Override
	protected View createScrollBody() {
		LayoutInflater ll=getLayoutInflater();
		// Inflated without a parent; the looked-up views are cached in fields for doListener and
		// the reply handlers.
		validatemobile_body=(LinearLayout) ll.inflate(R.layout.validatemobile_body,null);
		ll_mobilelogin=(LinearLayout) validatemobile_body.findViewById(R.id.ll_mobilelogin);
		et_mobile=(EditText) validatemobile_body.findViewById(R.id.et_mobile);
		et_mobileyanzhengma=(EditText) validatemobile_body.findViewById(R.id.et_mobileyanzhengma);
		tv_getcode=(TextView) validatemobile_body.findViewById(R.id.tv_getcode);
		btn_goaimer=(Button) validatemobile_body.findViewById(R.id.btn_goaimer);
		return validatemobile_body;
	}

	@Override
	public void inflateContentViews(Object obj) 
	{
		// Trace for a Login: with login "登录成功" and a non-blank userssion, mobile_flag "y" saves
		// the user, while any other mobile_flag reopens this screen with flag "back"; "绑定用户" opens
		// RelevanceActivity; any other text, including null, only shows the failure toast.
		if(obj instanceof Login)
		{
			Login login=(Login) obj;
			if(login!=null)
			{
				
				DataPointsUtils.sendLoginData(login.memberid);
				// Only an exact "" skips the message checks and falls through to the session-only
				// test further down; null enters this branch and ends at the failure toast.
				if(!"".equals(login.login))
				{
					
				
				if("登陆成功".equals(login.login)||"登录成功".equals(login.login))
				{
					if(login.userssion!=null&&!"".equals(login.userssion.trim()))
					{
						
						if("y".equals(login.mobile_flag))
						{
						
							loginuser(login);
						}
						else
						{
							// Starts a fresh copy of this screen with flag "back" for request
							// 11111; when that copy finishes with 999, onActivityResult here
							// carries on the navigation.
							Intent intent=new Intent();
							intent.putExtra("userssion", login.userssion);
							intent.putExtra("name", login.name);
							intent.putExtra("userid", login.userid);
							intent.putExtra("flag", "back");
							intent.setClass(ValidateMobileActivity.this, ValidateMobileActivity.class);
							startActivityForResult(intent, 11111);
						}
					}
					else
					{
						Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
					}
				}else if("绑定用户".equals(login.login))
				{
					// Linking needs a non-blank userid; otherwise the user only sees the failure
					// toast.
					if(login.userid!=null&&!"".equals(login.userid.trim()))
					{
						Intent intent=new Intent();
						intent.putExtra("cooperate", login.cooperate);
						intent.putExtra("userid", login.userid);
						intent.putExtra("headurl", headurl);
						intent.putExtra("name", login.name);
						intent.setClass(this, RelevanceActivity.class);
						isgorelevance = true;
						startActivityForResult(intent, 11111);
					}
					else
					{
						Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
					}
				}else 
				{
					Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
				}
				}
				else if(login.userssion!=null&&!"".equals(login.userssion.trim()))
				{
					loginuser(login);
				}
				else
				{
					Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
				}
				
			}
		}else if(obj instanceof MobileCodeBean)
		{
			MobileCodeBean mobileCode=(MobileCodeBean) obj;
			
			
			// An empty or null msg shows the default "code sent" text, otherwise the server's own
			// message is shown.
			if (mobileCode.msg == null || "".equals(mobileCode.msg)) {
				Toast.makeText(this,"验证码已下发，请注意查收", Toast.LENGTH_SHORT).show();				
			}else {
				Toast.makeText(this, mobileCode.msg, Toast.LENGTH_SHORT).show();
			}
			
			// Every code reply gets a new Timer, and any earlier task is cancelled, so only the
			// newest countdown keeps ticking.
			timer = new Timer();
			if (task != null) { 
				task.cancel();
			}
			task = new TimerTask() { 
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() { 
						
							// Runs once a second: tick 1 shows 59, and tick 60 reaches 0, restores
							// the clickable grey "发送验证码" label and stops the timer and task.
							recLen--;
							tv_getcode.setText(recLen + "秒后重新获取");
							if (recLen <= 0) {
								tv_getcode.setClickable(true);
								tv_getcode.setTextColor(Color.parseColor("#666666"));
								tv_getcode.setText("发送验证码");
								if (timer != null) {
									timer.cancel();
								}
								if (task != null) {
									task.cancel();
								}
								
							}
						}
					});
				}
			}; 
			// Must be reset before scheduling because the first tick fires with no delay; left at
			// 0 from an earlier run, it would drop to -1 and stop the countdown at once.
			recLen = 60;
			timer.schedule(task, 0, 1000); 
			// The zero-delay tick posts its update after this handler returns, so the "60" text is
			// replaced by "59" almost at once.
			tv_getcode.setText("60秒后重新获取");
			tv_getcode.setClickable(false);
			tv_getcode.setTextColor(Color.parseColor("#d1d1d1"));
		
		}
	}
	
	private void loginuser(Login login) {
		// The mobile is stored only when it is non-empty and passes decidenumber; the session
		// fields are saved in every case.
		if(!TextUtils.isEmpty(login.mobile)&&ValidateTool.decidenumber(login.mobile))
		{
			SharedPreferencesTools.getInstance(ValidateMobileActivity.this).putString("loginmobile", login.mobile);
		}
		SharedPreferencesTools.getInstance(ValidateMobileActivity.this).saveUser(login.userssion, login.name, login.userid, login.flag, login.url,login.card_id,login.card_name,login.score,login.groupid);
		// Without flag "back" this records current page "11" and opens MyAimerActivity; with
		// "back" it returns 999 to the screen that launched this one and finishes.
		if(!"back".equals(flag))
		{
			Intent intent=new Intent();
			SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
			intent.putExtra("currentpage", 11);
			intent.setClass(ValidateMobileActivity.this, MyAimerActivity.class);
			startActivity(intent);
			finish();
		}else if("back".equals(flag))
		{
			setResult(999);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		// Results 22222 and 999 for request 11111 are handled the same way as loginuser's routing;
		// any other request or result code is ignored.
		if(requestCode==11111&&resultCode==22222)
		{
			if(!"back".equals(flag))
			{
				Intent intent=new Intent();
				SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
				intent.putExtra("currentpage", 11);
				intent.setClass(ValidateMobileActivity.this, MyAimerActivity.class);
				startActivity(intent);
				finish();
			}else if("back".equals(flag))
			{
				setResult(999);
				finish();
			}
		}
		if(requestCode==11111&&resultCode==999)
		{
			if(!"back".equals(flag))
			{
				Intent intent=new Intent();
				SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
				intent.putExtra("currentpage", 11);
				intent.setClass(ValidateMobileActivity.this, MyAimerActivity.class);
				startActivity(intent);
				finish();
			}else if("back".equals(flag))
			{
				setResult(999);
				finish();
			}
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Shows the cancelled action code as a toast.
		Toast.makeText(this, "onCancel + "+action, Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void onComplete(Platform myplat, int action, HashMap<String, Object> res) {
		// Sends the full WeChat profile (id, name, gender, icon) to the WeChat login endpoint,
		// switching to the UI thread first.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				requestweixinLogin(myplat.getDb().getUserId(),myplat.getDb().getUserName(),myplat.getDb().getUserGender(),myplat.getDb().getUserIcon());
			}
		});
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		
		
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Returns false, so no message is consumed here.
		return false;
	}

	
}
