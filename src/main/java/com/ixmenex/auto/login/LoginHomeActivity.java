/*
 * Login landing screen that plays a looping background video and offers a one-tap login with the
 * stored mobile number, a switch to manual mobile entry, and WeChat or QQ login through ShareSDK.
 * Every login path except manual entry is gated by the agreement checkbox state in isSelectX.
 * Third-party logins go authorize → onComplete → loginQQorWeixin → a POST request. The parsed
 * Login reply comes back through inflateContentViews, which finishes the login in loginuser or
 * sends the user to mobile validation or account binding. A 999 result from a child screen is
 * passed on to this screen's caller once a session is saved.
 */
package com.ixmenex.auto.login;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.MyAimerActivity;
import com.ixmenex.auto.aportraitactivity.ValidateMobileActivity;
import com.ixmenex.auto.bean.Login;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.view.FullScreenVideoView;
import com.ixmenex.auto.parse.LoginParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.ValidateTool;
import com.dordavik.RelevanceActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginHomeActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
	/**
	 * Read from the launching intent in onResume and forwarded to the next login screens; the
	 * value "back" makes loginuser return result 999 to the caller instead of opening the member
	 * page.
	 */
	private String flag;

	private TextView tv_mobilelogin;
	private TextView tv_xieyi;
	private TextView tv_phonenum;
	private ImageView iv_editphone;
	private View iv_qqlogin;
	private View btn_back;
	private View ll_phonegroup;
	private View iv_weixinlogin;

	private View ll_view;

	/**
	 * ShareSDK account record of the platform that last reported user info, filled in onComplete.
	 */
	private PlatformDb platDB;
	/**
	 * Avatar URL of the most recent WeChat or QQ login request, set in requestqqLogin and
	 * requestweixinLogin.
	 */
	String headurl;

	private ImageView iv_check;
	/**
	 * Agreement checkbox state; starts unchecked, is toggled by iv_check, and must be true before
	 * one-tap, WeChat or QQ login proceeds.
	 */
	private boolean isSelectX = false;

	private FullScreenVideoView myVideoView;

	@Override
	protected void initialize() {
		// Configures the BaseActivity chrome before the body is built: no info, title or navigate
		// bar, and no loading page.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		flag = getIntent().getStringExtra("flag");
		// Re-read on every resume so a number saved by an earlier login shows up; with a saved
		// number the masked number row is shown and the button offers one-tap login, otherwise the
		// row is hidden.
		String mobile = SharedPreferencesTools.getInstance(this).getString("loginmobile");

		if (!TextUtils.isEmpty(mobile)) {
			tv_phonenum.setText(Tools.getStarMobile(mobile));
			ll_phonegroup.setVisibility(View.VISIBLE);
			tv_mobilelogin.setText("手机号一键登录");
		} else {
			ll_phonegroup.setVisibility(View.GONE);
			tv_mobilelogin.setText("手机号登录");
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Builds an android.resource URI so the video view can play the bundled raw video.
		final String videoPath = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.aimervideo).toString();
		myVideoView.setVideoPath(videoPath);
		myVideoView.start();

		// Looping is switched on once the player is prepared; the completion listener below also
		// reloads and restarts the same path.
		myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				mediaPlayer.start();
				mediaPlayer.setLooping(true);
			}
		});

		myVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				myVideoView.setVideoPath(videoPath);
				myVideoView.start();
			}
		});

		String xiyi = "我已阅读并同意《爱慕服务协议》，《爱慕隐私协议》";
		// The prompt has no HTML tags, so fromHtml keeps its characters as they are and the
		// offsets in setLinkClickable count straight into it.
		tv_xieyi.setText(getClickableHtml(Html.fromHtml(xiyi)));
		// 需要设置下面方法，超链接才能被点击
		tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());

	}

	private CharSequence getClickableHtml(Spanned spannedHtml) {
		SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
		setLinkClickable(clickableHtmlBuilder);
		return clickableHtmlBuilder;
	}

	/**
	 * Makes the two bracketed agreement titles clickable and white. Counting from zero, the first
	 * 《 is at 7 and its 》 at 14, so [7, 15) covers the first title with its brackets; the comma is
	 * at 15, and [16, 24) covers the second title up to the text length of 24. Editing the prompt
	 * means recounting these offsets, and an end past the text length makes setSpan throw.
	 */
	private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder) {

		ClickableSpan httpClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {

				// The first title opens LoginXieyiActivity with mytype 0; the second span below
				// passes 1.
				Intent intent = new Intent();
				intent.setClass(LoginHomeActivity.this, LoginXieyiActivity.class);
				intent.putExtra("mytype", 0);
				startActivity(intent);

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}

		};

		ClickableSpan phoneClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(LoginHomeActivity.this, LoginXieyiActivity.class);
				intent.putExtra("mytype", 1);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		};
		ForegroundColorSpan httpColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
		ForegroundColorSpan phoneColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));

		// 主要是start跟end，如果你的要显示的字符串只想用一个clickSpan那么就把这个spaan的start与end设置正确就好了

		clickableHtmlBuilder.setSpan(httpClickableSpan, 7, 15, 0);
		clickableHtmlBuilder.setSpan(phoneClickableSpan, 16, 24, 0);

		clickableHtmlBuilder.setSpan(httpColorSpan, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clickableHtmlBuilder.setSpan(phoneColorSpan, 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	protected View createScrollBody() {
		// Inflates the body and routes each clickable view to onClick; process and onResume
		// dereference these fields, so they rely on this having run first.
		RelativeLayout v_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.loginhome_body, null);

		ll_view = v_body.findViewById(R.id.ll_view);
		btn_back = v_body.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		ll_phonegroup = v_body.findViewById(R.id.ll_phonegroup);

		tv_phonenum = (TextView) v_body.findViewById(R.id.tv_phonenum);
		iv_editphone = (ImageView) v_body.findViewById(R.id.iv_editphone);
		tv_mobilelogin = (TextView) v_body.findViewById(R.id.tv_mobilelogin);

		iv_editphone.setOnClickListener(this);
		tv_mobilelogin.setOnClickListener(this);

		iv_weixinlogin = v_body.findViewById(R.id.iv_weixinlogin);
		iv_weixinlogin.setOnClickListener(this);
		iv_qqlogin = v_body.findViewById(R.id.iv_qqlogin);
		iv_qqlogin.setOnClickListener(this);

		tv_xieyi = (TextView) v_body.findViewById(R.id.tv_xieyi);
		iv_check = (ImageView) v_body.findViewById(R.id.iv_check);
		iv_check.setOnClickListener(this);
		myVideoView = (FullScreenVideoView) v_body.findViewById(R.id.videoView);
		return v_body;
	}

	@Override
	public void inflateContentViews(Object object) {
		if (object instanceof Login) {
			Login data = (Login) object;
			DataPointsUtils.sendLoginData(data.memberid);
			if (data != null) {
				// Two reply shapes. With a login message, success text plus a non-blank session
				// logs in, while "绑定用户" plus a non-blank userid opens RelevanceActivity. A null
				// message also lands in that first branch and fails both tests. With an empty
				// message only the session is checked. In every success case mobile_flag "y"
				// completes the login, and any other value sends session, name and userid to
				// ValidateMobileActivity first.
				if (!"".equals(data.login)) {
					if (("登陆成功".equals(data.login) || "登录成功".equals(data.login)) && (data.userssion != null && !"".equals(data.userssion.trim()))) {
						if ("y".equals(data.mobile_flag)) {
							loginuser(data);
						} else {
							Intent intent = new Intent();
							intent.putExtra("userssion", data.userssion);
							intent.putExtra("name", data.name);
							intent.putExtra("userid", data.userid);
							intent.setClass(this, ValidateMobileActivity.class);
							startActivityForResult(intent, 11111);
						}
					} else if ("绑定用户".equals(data.login) && (data.userid != null && !"".equals(data.userid.trim()))) {
						Intent intent = new Intent();
						intent.putExtra("cooperate", data.cooperate);
						intent.putExtra("userid", data.userid);
						intent.putExtra("name", data.name);
						intent.setClass(this, RelevanceActivity.class);
						startActivityForResult(intent, 11111);
					} else {
						Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
					}
				} else {
					if (data.userssion != null && !"".equals(data.userssion.trim())) {
						if ("y".equals(data.mobile_flag)) {
							loginuser(data);
						} else {
							Intent intent = new Intent();
							intent.putExtra("userssion", data.userssion);
							intent.putExtra("name", data.name);
							intent.putExtra("userid", data.userid);
							intent.setClass(this, ValidateMobileActivity.class);
							startActivityForResult(intent, 11111);
						}
					} else {
						Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, so a 999 from any child screen counts; the
		// session check passes 999 up and closes this screen only when a user session was stored.
		switch (resultCode) {
		case 999:
			if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(this).getUsersession())) {
				setResult(999);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each early return below calls trackViewOnClick itself, because returning skips the
		// shared call at the end of this method.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_check:
			if (isSelectX) {
				iv_check.setImageResource(R.drawable.login_white_unselect);
				isSelectX = false;
			} else {
				iv_check.setImageResource(R.drawable.login_white_select);
				isSelectX = true;
			}
			break;
		case R.id.iv_editphone:
			// FLAG_ACTIVITY_FORWARD_RESULT hands the result LoginSecendActivity sets to this
			// screen's caller, which is needed since this screen finishes at once.
			Intent intent = new Intent(this, LoginSecendActivity.class);
			intent.putExtra("flag", flag);
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_mobilelogin:
			// Read again at click time. With a saved number the agreement must be checked and the
			// code screen opens for that number; without one the user goes to manual entry even
			// when unchecked, carrying the checkbox state along.
			String mobile = SharedPreferencesTools.getInstance(this).getString("loginmobile");
			if (!TextUtils.isEmpty(mobile)) {
				if (!isSelectX) {
					Toast.makeText(this, "请阅读爱慕服务协议", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent send = new Intent(this, LoginSendCodeActivity.class);
				send.putExtra("mobilephone", mobile);
				send.putExtra("flag", flag);
				send.putExtra("isSelectX", isSelectX);
				startActivityForResult(send, 123);
			} else {
				Intent second = new Intent(this, LoginSecendActivity.class);
				second.putExtra("flag", flag);
				second.putExtra("isSelectX", isSelectX);
				second.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(second);
				finish();
			}
			break;
		case R.id.iv_weixinlogin:
			if (!isSelectX) {
				Toast.makeText(this, "请阅读爱慕服务协议", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			Toast.makeText(this, "正在启动微信，请稍后", Toast.LENGTH_SHORT).show();
			authorize(ShareSDK.getPlatform(Wechat.NAME));
			break;
		case R.id.iv_qqlogin:
			if (!isSelectX) {
				Toast.makeText(this, "请阅读爱慕服务协议", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			Toast.makeText(this, "正在启动QQ，请稍后", Toast.LENGTH_SHORT).show();
			authorize(ShareSDK.getPlatform(QQ.NAME));
			break;
		default:
			break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 微信、QQ登录
	 *
	 * @param plat
	 */
	private void authorize(Platform plat) {

		if (plat == null) {
			return;
		}
		// The listener is set before showUser so the outcome reaches onComplete, onError or
		// onCancel; the last two are empty, so a failed or cancelled authorization leaves the
		// screen unchanged.
		plat.setPlatformActionListener(this);

		plat.showUser(null);

	}

	/**
	 * 授权并获取用户信息后，用第三方账号信息登录
	 */
	@Override
	public void onComplete(final Platform platform, final int action, HashMap<String, Object> res) {
		// Posted to the UI thread so the request and the views touched afterwards run there,
		// whatever thread the callback arrives on.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (action == Platform.ACTION_USER_INFOR) {
					platDB = platform.getDb();

					String openid = "", nickname = "", gender = "", headimageurl = "";
					if (platform.getName().equals(Wechat.NAME)) {
						openid = platDB.getUserId();
						nickname = platDB.getUserName();
						String sex = platDB.getUserGender();
						headimageurl = platDB.getUserIcon();

						// Gender is sent as "1" for "m" and "2" for anything else, including a
						// null or unknown value.
						if ("m".equals(sex)) {
							gender = "1";
						} else {
							gender = "2";
						}

					} else if (platform.getName().equals(QQ.NAME)) {
						openid = platDB.getUserId();
						nickname = platDB.getUserName();
						headimageurl = platDB.getUserIcon();
						String sex = platDB.getUserGender();
						if ("m".equals(sex)) {
							gender = "1";
						} else {
							gender = "2";
						}
					}
					// For a platform other than WeChat or QQ the fields stay empty and
					// loginQQorWeixin sends nothing.
					loginQQorWeixin(platform.getName(), openid.trim(), nickname, gender, headimageurl);
				}
			}
		});
	}

	/**
	 * QQ、微信登录
	 *
	 * @param type
	 * @param openid
	 * @param nickname
	 * @param gender
	 * @param headimageurl
	 */
	private void loginQQorWeixin(String type, String openid, String nickname, String gender, String headimageurl) {
		if (type.equals(QQ.NAME)) {
			requestqqLogin(openid, nickname, headimageurl, gender);
		} else if (type.equals(Wechat.NAME)) {
			requestweixinLogin(openid, nickname, gender, headimageurl);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	/**
	 * qq登陆
	 *
	 * @param nickname
	 * @param figureurl
	 */
	private void requestqqLogin(String id, String nickname, String figureurl, String gender) {
		headurl = figureurl;
		Map<String, String> map = new HashMap<String, String>();
		// QQ and WeChat use different keys for the id and avatar ("id"/"figureurl" versus
		// "openid"/"headimage"); both send the JPush registration id.
		map.put("is_check", "1");
		map.put("id", id);
		map.put("nickname", nickname);
		map.put("figureurl", figureurl);
		map.put("gender", gender);
		map.put("registration_id", JPushInterface.getRegistrationID(this));
		mRequestTask = new DataRequestTask(this);
		// LoginParser turns the reply into a Login, which inflateContentViews handles.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, map, HttpType.QQCALLBACK);
	}

	/**
	 * 微信登陆
	 *
	 * @param nickname
	 * @param headimage
	 */
	private void requestweixinLogin(String weixinid, String nickname, String sex, String headimage) {
		headurl = headimage;
		LogPrinter.debugInfo("weixinid", "weixinid:" + weixinid);
		Map<String, String> map = new HashMap<String, String>();
		map.put("is_check", "1");
		map.put("openid", weixinid);
		map.put("nickname", nickname);
		map.put("headimage", headimage);
		map.put("gender", sex);
		map.put("registration_id", JPushInterface.getRegistrationID(this));
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, map, HttpType.WEIXINCALLBACK);
	}

	private void loginuser(Login data) {
		// The number is stored only when present and accepted by ValidateTool.decidenumber, so
		// onResume offers one-tap login only with such a number.
		if (!TextUtils.isEmpty(data.mobile) && ValidateTool.decidenumber(data.mobile)) {
			SharedPreferencesTools.getInstance(this).putString("loginmobile", data.mobile);
		}
		SharedPreferencesTools.getInstance(this).saveUser(data.userssion, data.name, data.userid, data.flag, data.url, data.card_id, data.card_name, data.score, data.groupid);
		// A null flag also takes this branch; only "back" returns 999 so the caller can carry on
		// where login was requested.
		if (!"back".equals(flag)) {
			Intent intent = new Intent();
			SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
			intent.putExtra("currentpage", 11);
			intent.setClass(this, MyAimerActivity.class);
			startActivity(intent);
			Log.e("loginjump", "loginuser1" + flag);
			finish();
		} else {
			setResult(999);
			finish();
		}
	}
}
