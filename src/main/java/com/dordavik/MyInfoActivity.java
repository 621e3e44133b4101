/*
 * Shows and edits the user's profile: nickname, gender, birthday and avatar. requestNetData
 * fetches the profile through DataRequestTask, and inflateContentViews fills the views from the
 * MyInfoBean and keeps it in info. Nickname and gender are edited in other activities started with
 * request code 111, and their results trigger a refetch in onActivityResult. The birthday is
 * picked from three wheels in a bottom dialog and posted directly. The avatar is chosen in
 * PhotoDialogActivity after a camera permission check and uploaded as multipart on a background
 * thread.
 */
package com.dordavik;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.EditGenderActivity;
import com.ixmenex.auto.bean.MyInfoBean;
import com.ixmenex.auto.bean.MyInfoEditBean;
import com.ixmenex.auto.bean.UpdateInfoBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.HttpHeader;
import com.ixmenex.auto.parse.MyInfoParser;
import com.ixmenex.auto.parse.UpdateinfoParser;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.HttpClientHelper;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.CircleImageView;
import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.seldetia.camera.util.dialog.PhotoDialogActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

import permission.PermissionActivity;

/**
 * 个人信息
 *
 */
public class MyInfoActivity extends BaseActivity {

	private LinearLayout myinfo_body;
	// 个人信息 View
	private RelativeLayout rb_username, rb_xingbie, rb_chusheng, rb_mysport;
	private TextView tv_xingbie, tv_username, tv_chusheng;
	private CircleImageView iv_head;
	private ImageView ad_body;

	/**
	 * Last profile parsed in inflateContentViews. While it is null, the nickname, gender and
	 * birthday rows ignore taps apart from reporting the click.
	 */
	private MyInfoBean info;
	private String gender;
	// 显示图片用的
	private DisplayImageOptions options;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		mShowBody = true;
		isShowLoadingPage = false;// 请求数据不显示进度
	}

	@Override
	protected void requestNetData() {
		requestPersionInfo();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)//是否缓存到内存
				.cacheOnDisc(true)//是否缓存到硬盘
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.user_profile_a)// 加载图片时的图片
				.build();
		// Needs the row views assigned in createLinearBody; setOnClickListener on a null field
		// would throw.
		dolistener();
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个人信息");
		
		getIntent();
	}

	private void dolistener() {
		// 点击昵称
		rb_username.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the profile arrives there is no current name to hand to the editor, so
				// the tap is only reported.
				if (info == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				Intent intent = new Intent();
				intent.setClass(MyInfoActivity.this,
						AccountEditNameActivity.class);
				intent.putExtra("name", info.username);
				// Shares request code 111 with the gender editor, and onActivityResult refetches
				// the profile for result codes 222 and 333 on that code.
				startActivityForResult(intent, 111);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 点击性别
		rb_xingbie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (info == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(MyInfoActivity.this, EditGenderActivity.class);
				intent.putExtra("gender", info.gender);
				startActivityForResult(intent, 111);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 点击出生
		rb_chusheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (info == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// 出生日期弹框
				// 日期选择框
				final View view = MyInfoActivity.this.getLayoutInflater()
						.inflate(R.layout.shengri_dialog_layout, null);
				TextView tv_cancle = (TextView) view
						.findViewById(R.id.tv_cancle);
				TextView tv_finish = (TextView) view
						.findViewById(R.id.tv_finish);

				// Builds the wheels and sets birthday to the preset date, so tapping finish
				// without scrolling submits that date.
				initDataPick(view);

				final Dialog dialog = getDialog(view);
				dialog.show();

				// 点击 隐藏 日期选择框
				tv_cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				// 点击确定
				tv_finish.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (birthday == null) {
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						requestEditShengri(birthday);
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 点击头像，检查相机权限后选择头像
		rb_mysport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SelectPhoto runs only from the superPermission callback; checkAgin does nothing,
				// so that path leaves the avatar unchanged.
				checkPermission(new PermissionActivity.CheckPermListener() {
					@Override
					public void superPermission() {
						SelectPhoto();
					}

					@Override
					public void checkAgin() {

					}
				}, R.string.perm_photo, 113, Manifest.permission.CAMERA);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 修改出生日期
	 * 
	 * @param birthday
	 */
	private void requestEditShengri(String birthday) {
		// Only the birthday field is sent. inflateContentViews handles an UpdateInfoBean reply by
		// toasting and refetching the profile.
		Map<String, String> params = new HashMap<String, String>();
		params.put("birthday", birthday);

		// 发送请求
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, UpdateinfoParser.class,
				params, HttpType.UPDATEINFO, 100);
	}

	/**
	 * 将dialog置于底部
	 * 
	 * @param v
	 * @return
	 */
	public Dialog getDialog(View v) {
		// Returns null when the activity is finishing or mIsActive is false.
		if (isFinishing())
			return null;
		if (!mIsActive)
			return null;
		Dialog dialog = new Dialog(this, R.style.NobackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		// Not cancelable, so back presses and outside taps are ignored and only the cancel and
		// finish buttons close it.
		dialog.setCancelable(false);

		// 获取屏幕的宽与高，设置dialog的宽度为屏幕宽度
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Stretches the dialog to the full display width; with bottom gravity it sits as a sheet
		// along the lower edge.
		params.width = display.getWidth();// 获取屏幕宽与高
		dialog.getWindow().setAttributes(params);

		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}

	// 出生
	private static final int START_YEAR = 1950;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private int mYear = 1996; // 默认年
	/**
	 * The month is kept zero-based (0 = January), and initDataPick adds 1 before use.
	 */
	private int mMonth = 1 - 1; // 默认月
	private int mDay = 1; // 默认日
	/**
	 * Date chosen in the wheels as yyyy-MM-dd. It is written by initDataPick and after each
	 * scroll, and read when finish is tapped.
	 */
	private String birthday;
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + 1950;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			initDay(n_year, n_month);
			int maxDay = getDay(n_year, n_month);
			if (day.getCurrentItem() + 1 > maxDay) {
				day.setCurrentItem(maxDay - 1);
			}

			// Wheel indexes are zero-based, and one-digit parts get a leading 0. Year index 46,
			// month 0 and day 8 give 1996-01-09.
			birthday = (year.getCurrentItem() + 1950) + "-"
					+ (month.getCurrentItem() + 1 < 10 ? "0"
							+ (month.getCurrentItem() + 1) : month
							.getCurrentItem() + 1)
					+ "-"
					+ (day.getCurrentItem() + 1 < 10 ? "0"
							+ (day.getCurrentItem() + 1) : day
							.getCurrentItem() + 1);
		}

	};

	/**
	 * 初始化 日期选择器
	 * 
	 * @param view
	 */
	private void initDataPick(View view) {

		Calendar calendar = Calendar.getInstance();
		// The year wheel covers START_YEAR through the current calendar year.
		int end_year = calendar.get(Calendar.YEAR);// 系统当前年
		int n_year = mYear; // 年
		int n_month = mMonth + 1; // 月
		int n_day = mDay; // 日

		// 年
		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(
				this, START_YEAR, end_year);
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		// 月
		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(
				this, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		// 日
		day = (WheelView) view.findViewById(R.id.day);
		// The day adapter must exist before setCurrentItem below, and its length depends on the
		// default year and month.
		initDay(n_year, n_month);
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);

		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);

		// Positions are offsets from each wheel's first value: 1996 - 1950 = 46, January is 0 and
		// day 1 is 0.
		year.setCurrentItem(n_year - START_YEAR);
		month.setCurrentItem(n_month - 1);
		day.setCurrentItem(n_day - 1);

		birthday = (year.getCurrentItem() + 1950) + "-"
				+ (month.getCurrentItem() + 1 < 10 ? "0"
						+ (month.getCurrentItem() + 1) : month
						.getCurrentItem() + 1)
				+ "-"
				+ (day.getCurrentItem() + 1 < 10 ? "0"
						+ (day.getCurrentItem() + 1) : day.getCurrentItem() + 1);
	}

	/**
	 * 初始化 日
	 * 
	 * @param yearValue
	 * @param monthValue
	 */
	private void initDay(int yearValue, int monthValue) {
		// Replaces the whole day adapter. For example, getDay(1996, 2) = 29 gives items 01 to 29
		// labelled 日.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,
				1, getDay(yearValue, monthValue), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}

	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		// Any year divisible by 4 counts as a leap year, which agrees with the Gregorian rule for
		// every year from 1950 to 2099. February gets 29 days in 2000 and 28 in 1997.
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		// Months 4, 6, 9 and 11 land here with 30 days, and so does any value outside 1 to 12.
		default:
			day = 30;
			break;
		}
		return day;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Avatar picker result: the chosen image path arrives in the file extra and is uploaded,
		// while a null data intent is ignored.
		if (requestCode == 444 && resultCode == PhotoDialogActivity.RESULT_PHOTO) {
			if (data != null) {
				String filePath = data.getStringExtra("file");
				uploadimg(filePath);// 上传头像
			}
		} else if (requestCode == 111 && resultCode == 222) {
			requestPersionInfo();
		} else if (requestCode == 111 && resultCode == 333) {
			requestPersionInfo();
		}
	}

	/**
	 * 打开选择头像页面
	 */
	private void SelectPhoto() {
		Intent intent = new Intent(MyInfoActivity.this,
				PhotoDialogActivity.class);
		intent.putExtra("phototype", 1);
		intent.putExtra("title", "选择头像");
		startActivityForResult(intent, 444);
	}

	public void uploadimg(final String filePath) {
		// Network I/O runs on a plain thread. Every toast and image update is posted back with
		// runOnUiThread, because views may only be touched on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpResponse httpResponse = null;
				try {
					MultipartEntity multipartEntity = new MultipartEntity();
					String url = HttpType.SERVER_URL + "mobile/uploadface";

					Log.e("path===>", "url：" + url);
					File file = new File(filePath);
					// The image is sent as a single multipart part named Filedata.
					multipartEntity.addPart("Filedata",
							new FileBody(
									file));
					HttpPost post = new HttpPost(url);
					Map<String, String> headers = new HashMap<String, String>();
					headers = HttpHeader.getHeaders(headers, MyInfoActivity.this);
					// Copies the header map from HttpHeader onto the request, skipping keys whose
					// value is null.
					for (String key : headers.keySet()) {
						if (headers.get(key) != null) {
							post.setHeader(key, headers.get(key));
						}
					}
					post.setEntity(multipartEntity);
					
					HttpClient httpClient = HttpClientHelper.getHttpClient();
					// Connect and read timeouts are both 30000 ms, set on the client returned by
					// HttpClientHelper.
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 30000);
					httpResponse = httpClient.execute(post);
					StatusLine statusLine = httpResponse.getStatusLine();
					InputStream inputStream = httpResponse.getEntity().getContent();//结果
					final String result = inputStream2String(inputStream);

					final int status = statusLine.getStatusCode();

					Log.e("path===>", "loadimg：" + result);
					// Only HTTP 200 is parsed as JSON. A body whose response field is error counts
					// as failure; otherwise userfaceurl is shown in the round head view.
					if (status == 200) {// 加载成功
						CXJsonNode jsonNode = new CXJsonNode(new JSONObject(
								result));
						if ("error".equals(jsonNode.GetString("response"))) {
							Log.e("path===>", "失败！");
							MyInfoActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MyInfoActivity.this,
											"头像上传失败！", Toast.LENGTH_LONG).show();
								}
							});
							return;
						} else {
							final String userfaceurl = jsonNode
									.GetString("userfaceurl");

							MyInfoActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// 头像
									imageLoader.displayImage(userfaceurl,
											iv_head, options);// 显示图片
									Toast.makeText(MyInfoActivity.this,
											"头像上传成功！", Toast.LENGTH_LONG).show();
								}
							});
							return;
						}
					} else {
						MyInfoActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MyInfoActivity.this,
										"头像上传失败！", Toast.LENGTH_LONG).show();
							}
						});
						Log.e("path===>", "失败！");
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("path===>", "Exception" + e);
					MyInfoActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MyInfoActivity.this,
									"头像上传失败！", Toast.LENGTH_LONG).show();
						}
					});
				} finally {
					// Consumes whatever remains of the entity on every exit path, so HttpClient
					// can release the connection.
					if (httpResponse != null && httpResponse.getEntity() != null) {
						try {
							httpResponse.getEntity().consumeContent();
						} catch (IOException ignored) {
						}
					}
				}
			}
		}).start();
	}

	public String inputStream2String(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = -1;
		// Reads one byte at a time, and toString decodes the collected bytes with the platform
		// default charset.
		while ((i = inputStream.read()) != -1) {
			out.write(i);
		}
		Log.e("path====>", out.toString());
		return out.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	// 创建 View
	@Override
	protected View createLinearBody() {
		myinfo_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.myinfo_body, null);
		tv_username = (TextView) myinfo_body.findViewById(R.id.tv_username);
		rb_username = (RelativeLayout) myinfo_body.findViewById(R.id.rb_username);
		tv_xingbie = (TextView) myinfo_body.findViewById(R.id.tv_xingbie);
		rb_xingbie = (RelativeLayout) myinfo_body.findViewById(R.id.rb_xingbie);
		rb_chusheng = (RelativeLayout) myinfo_body
				.findViewById(R.id.rb_chusheng);
		iv_head = (CircleImageView) myinfo_body.findViewById(R.id.iv_head);
		rb_mysport = (RelativeLayout) myinfo_body.findViewById(R.id.rb_mysport);
		tv_chusheng = (TextView) myinfo_body.findViewById(R.id.tv_chusheng);
		return myinfo_body;
	}

	@Override
	public void inflateContentViews(Object result) {
		// For the profile reply, gender code m shows 男, f shows 女 and anything else clears the
		// field. The avatar loads only for a non-empty userface URL.
		if (result instanceof MyInfoBean) {
			info = (MyInfoBean) result;
			if (info == null) {
				return;
			}
			gender = info.gender;
			if ("m".equals(info.gender)) {
				tv_xingbie.setText("男");
			} else if ("f".equals(info.gender)) {
				tv_xingbie.setText("女");
			} else {
				tv_xingbie.setText("");
			}
			tv_username.setText(info.username);
			tv_chusheng.setText(info.birthday);
			if (info.userface != null && !info.userface.equals("")) {
				imageLoader.displayImage(info.userface, iv_head,options);
			}

		} else if (result instanceof MyInfoEditBean) {

		} else if (result instanceof UpdateInfoBean) {
			UpdateInfoBean uib = (UpdateInfoBean) result;
			// A non-empty res from the server is shown as is, otherwise a generic success message.
			// The profile is refetched either way, so the rows show the saved values.
			if (!TextUtils.isEmpty(uib.res)) {
				Toast.makeText(this, uib.res, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			}
			requestPersionInfo();
		}
	}

	/**
	 * 请求个人信息
	 */
	private void requestPersionInfo() {
		// Sends an empty parameter map; the parsed MyInfoBean is handled in inflateContentViews.
		Map<String, String> params = new HashMap<String, String>();
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, MyInfoParser.class,
				params, HttpType.INFO2017, 100);
	}
}
