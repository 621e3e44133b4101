/*
 * Hosts a Cordova web view that shows the page URL passed in the launching intent, under a title
 * bar with a back button and a share button. initialize reads title, url and type from the intent,
 * and process wires the buttons. process then either sends a user with no session to the login
 * screen, for URLs carrying nlogin=1, or calls initCordovaWeb, which configures the view, installs
 * the client callbacks and ends with loadurl. loadurl writes the user id and session token as
 * cookies before the first load, and handleUrl tags each loaded URL with source=app. A page's file
 * upload request is parked in one of two callback fields, and showOptions, onActivityResult,
 * onActivityCallBack or cancelCallback answers it.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.UpImageTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * Implements CordovaInterface so the CordovaWebView can get its host Activity through getActivity
 * and a shared executor through getThreadPool.
 */
public class WebViewActivity extends BaseActivity implements
		CordovaInterface{
	// 请求码 读本地图库图片
	public static final int TYPE_GALLERY = 2;
	private static final int FILECHOOSER_RESULTCODE = 1;
	/**
	 * 上传文件的回调
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * 上传文件的回调
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	
	private RelativeLayout webview_body;
	private ImageView btn_back;
	private TextView tv_title;
	private Button btn_forgetpass;
	private String title;
	/**
	 * Raw URL from the intent, without the source tag; showShare and the title logic both compare
	 * against or reuse this value.
	 */
	String url;
	/**
	 * Starts as the intent URL and is overwritten with each URL reported by onPageFinished.
	 */
	String currenturl;
	private String type;
	Button btn_loginnow;
	RelativeLayout rtop;
	Button closebtn;
	CordovaWebView webViewInfo;
	public static final int REQUEST_SELECT_FILE = 100;
	
	Handler myhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 111:
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Stays true until the first onReceivedError, so a failing URL is reloaded only once instead
	 * of on every error.
	 */
	boolean flag=true; //判断webView加载网络资源错误标志
	/**
	 * Cookie domain for setAppInfoCookies; the leading dot makes the cookies apply to subdomains
	 * of that host as well.
	 */
	String Domain=".shop.example";
	@Override
	protected void initialize() {
		Intent intent  = getIntent();
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		type = intent.getStringExtra("type");
		if("博主同款".equals(title)){
			mIsTop = true;
			mExit = true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // The hardware back key first walks back through the web history and only falls through to
	  // the default handling when no earlier page remains.
	  if ((keyCode == KeyEvent.KEYCODE_BACK)  && webViewInfo.canGoBack()) {	
		  webViewInfo.goBack();
	    return true;
	  }
	  return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		tv_title = (TextView)findViewById(R.id.tv_title);
		
		btn_back = (ImageView)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For type "ad", back records CURRENTPAGE 7 in SingletonRecord and starts
				// Home40Activity with currentpage 7 instead of using web history. REORDER_TO_FRONT
				// brings an existing instance of that activity forward, and this activity is not
				// finished.
				if("ad".equals(type)){
					SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
					Intent intent = new Intent(WebViewActivity.this, Home40Activity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("currentpage", 7);
					WebViewActivity.this.startActivity(intent);
				}else{
					if(webViewInfo.canGoBack()){
						webViewInfo.goBack();
					}else{
						WebViewActivity.this.finish();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	    btn_forgetpass = (Button)findViewById(R.id.btn_forgetpass);
		// The forgetpass button from the shared layout is reused as the share button by replacing
		// its background and clearing its text.
		btn_forgetpass.setBackgroundResource(R.drawable.btn_sharemagazine_selector);
		btn_forgetpass.setText("");
		btn_forgetpass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare();	
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		currenturl = url;
		
		// The back button is hidden on one special-subject page. The same test runs again in
		// shouldOverrideUrlLoading and onPageFinished, so the button's state follows navigation.
		if(currenturl.contains("https://m.shop.example/#/specialSubject/220412tyzs")
				|| url.contains("https://m.shop.example/api/zhuanti/get?name=220412tyzs")){
			btn_back.setVisibility(View.GONE);
		}else{
			btn_back.setVisibility(View.VISIBLE);
		}
		// Sharing is hidden for questionnaire URLs and for the 博主同款 title.
		if(url.contains("questionnaire") || "博主同款".equals(title)){
			btn_forgetpass.setVisibility(View.GONE);
		}else{
			btn_forgetpass.setVisibility(View.VISIBLE);
		}
		
		String sessionid = SharedPreferencesTools.getInstance(this).getUsersession().trim();
		// A URL containing nlogin=1 needs a session. If the trimmed session is empty, the login
		// screen opens, this activity finishes, and initCordovaWeb never runs.
		if(TextUtils.isEmpty(sessionid) && url.contains("nlogin=1")){
			Intent intent = new Intent();
			intent.setClass(this, LoginHomeActivity.class);
			this.startActivity(intent);
			this.finish();
		}else{
			// A null or empty title leaves the bar blank; onReceivedTitle may fill it once the
			// page reports its own title.
			if(title == null || "".equals(title)){
				tv_title.setText("");
			}else{
				tv_title.setText(title);
			}
			initCordovaWeb();
		}
	}

	@Override
	protected View createLinearBody() {
		// webViewInfo is assigned here, and initCordovaWeb and both back handlers read it
		// afterwards.
		webview_body = (RelativeLayout)getLayoutInflater().inflate(R.layout.webview_body, null);
		webViewInfo = (CordovaWebView)webview_body.findViewById(R.id.webViewInfo);
		return webview_body;
	}

	private void showShare() {
		// Shares the intent URL, not currenturl, as both the title link and the target URL,
		// together with a fixed text and a fixed icon. When no title was passed, a fixed default
		// title is used.
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		if(TextUtils.isEmpty(title)){
			oks.setTitle("爱慕分享");
		}else{
			oks.setTitle(title);
		}
		oks.setText("我在爱慕发现了一个不错的活动，请您查收");
		oks.setTitleUrl(url);
		oks.setImageUrl("https://img.shop.example/Icon_120.png");
		oks.setUrl(url);
		oks.setSite(getString(R.string.app_name));
		oks.setCallback(new OneKeyShareCallback()); 
		
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		
		// 启动分享GUI
		oks.show(this);
	}

	// 分享的Callback
	public class OneKeyShareCallback implements PlatformActionListener
	{
	 /**
	  * Cancel and error are only logged; completion posts message 111 to myhandler.
	  */
	 public void onCancel(Platform platform, int action)
	 {
	  LogPrinter.debugError("cancel");
	 }
	 
	 public void onComplete(Platform platform, int action,
	   HashMap<String, Object> hashMap)
	 {
	  myhandler.sendEmptyMessage(111);
	 }
	 
	 public void onError(Platform platform, int action, Throwable throwable)
	 {
	  LogPrinter.debugError("onError"+throwable);
	  
	 }
	}
	
	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback
	{
	 /**
	  * Leaves the share parameters unchanged for every platform.
	  */
	 public void onShare(Platform platform, Platform.ShareParams paramsToShare)
	 {
	 }

	}
	
	private class ReOnCancelListener implements android.content.DialogInterface.OnCancelListener{
		public void onCancel(DialogInterface dialog) {
			if (null != mUploadMessage) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			if (null != mUploadCallbackAboveL) {
				mUploadCallbackAboveL.onReceiveValue(null);
				mUploadCallbackAboveL = null;
			}
		}

	}
	
	
	private void initCordovaWeb(){
        // Config.init loads the Cordova configuration whose plugin entries, whitelists and
        // preferences are handed to webViewInfo.init below, so it has to run first.
        Config.init(this);
    	//清除缓存
    	webViewInfo.clearCache(true);
    	// Cache and history are cleared on every start, so the view never reuses content from an
    	// earlier session.
    	webViewInfo.clearHistory();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets an HTTPS page load some HTTP
            // subresources.
            webViewInfo.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webViewInfo.getSettings().setUseWideViewPort(true);  //将图片调整到适合webview的大小  
        webViewInfo.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小  
		
		//webview 相关设置
		initWebViewSettings();
		
		webViewInfo.init(this, new CordovaWebViewClient(this,webViewInfo){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.contains("https://m.shop.example/#/specialSubject/220412tyzs")
						|| url.contains("https://m.shop.example/api/zhuanti/get?name=220412tyzs")){
					btn_back.setVisibility(View.GONE);
				}else{
					btn_back.setVisibility(View.VISIBLE);
				}
				// When Tools.filterUrl returns true, the app has taken the URL and returning true
				// keeps the web view from loading it. Otherwise the source-tagged URL is passed on
				// to the Cordova client.
				if(Tools.filterUrl(WebViewActivity.this, view,url)){
					return true;
				}else{
					return super.shouldOverrideUrlLoading(view, handleUrl(url));
				}
			}
    		
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
			{  
				// Any certificate error cancels that load, so the page is not shown.
				handler.cancel();
			} 
			
    		@Override
    		public void onReceivedError(WebView view, int errorCode,
    				String description, String failingUrl) {
    			super.onReceivedError(view, errorCode, description, failingUrl);
    			// Reloads the failing URL once and reports the load through the analytics helper;
    			// clearing flag stops a loop of retries.
    			if(flag){
	    			CordovaWebView cwv = webViewInfo;
					cwv.loadUrl(failingUrl);
					SensorsDataAutoTrackHelper.loadUrl2(cwv, failingUrl);
	    			flag=false;
    			}
    		}
    		
			@Override
			public void onPageFinished(WebView view, String url) {
				if(url.contains("https://m.shop.example/#/specialSubject/220412tyzs")
						|| url.contains("https://m.shop.example/api/zhuanti/get?name=220412tyzs")){
					btn_back.setVisibility(View.GONE);
				}else{
					btn_back.setVisibility(View.VISIBLE);
				}
				// If the finished page is one filterUrl claims, the view steps back to the
				// previous page. currenturl is updated either way.
				if(Tools.filterUrl(WebViewActivity.this, view,url)){
					webViewInfo.goBack();
				}else{
					super.onPageFinished(view, url);
				}
				
				currenturl = url;
				
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onLoadResource(WebView view, String url) {
				Log.e("OverrideUrlLoading",  "onLoadResource = "+url);
				// A subresource that filterUrl claims stops loading of the whole page, not just
				// that resource.
				if(Tools.filterUrl(WebViewActivity.this, view,url)){
					view.stopLoading();
				}else{
					super.onLoadResource(view, url);
				}
			}
		},new CordovaChromeClient(this,webViewInfo){
			@Override
			public void onReceivedTitle(WebView view, String tit) {
				// For these four fixed titles the intent title stays and the method returns early,
				// skipping even super.onReceivedTitle.
				if("账号注销须知".equals(title)
						||"爱慕服务协议".equals(title)
						||"爱慕注销须知".equals(title)
						||"博主同款".equals(title)){
					return;
				}
				if(handleUrl(url).trim().equals(view.getUrl())){
					if(TextUtils.isEmpty(title)){
						if(!tit.contains("http")){
							tv_title.setText(tit);
						}else{
							tv_title.setText("Aimer 爱慕");
						}
					}else{
						tv_title.setText(title);
					}
				}else{
					// On later pages the page title replaces the bar text only when it does not
					// contain "http"; otherwise the previous text stays.
					if(!tit.contains("http")){
						tv_title.setText(tit);
					}
				}
				super.onReceivedTitle(view, tit);
			}
			
			
			//扩展浏览器上传文件
	        public void openFileChooser(ValueCallback<Uri> uploadMsg) {  
	            // Keeps the single-Uri callback and opens the camera or gallery dialog; the other
	            // overload does the same and ignores acceptType and capture.
	            WebViewActivity.this.mUploadMessage = uploadMsg;  
	            showOptions();  
	        }  
	  
	        public void openFileChooser(ValueCallback<Uri> uploadMsg,  
	                                    String acceptType, String capture) {  
	            WebViewActivity.this.mUploadMessage = uploadMsg;  
	            showOptions();  
	        }  
	        @Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// Keeps the array callback and opens the same dialog, then returns whatever the
				// Cordova chrome client returns.
				WebViewActivity.this.mUploadCallbackAboveL = filePathCallback;
				showOptions();  // 这是自定义的调用上传文件
				return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
			}
		} , Config.getPluginEntries(), Config.getWhitelist(),Config.getExternalWhitelist(),Config.getPreferences());
		
		loadurl();
	}
    
	/**
	 * 设置 cookies
	 */
	private void setAppInfoCookies() {
		// Sends the stored user id as appsessid and the session token as app_access_token, both
		// under Domain.
		String userId = SharedPreferencesTools.getInstance(this).getUserId();
		String usersession = SharedPreferencesTools.getInstance(this).getUsersession();
		ArrayList<String> cookies = new ArrayList<String>();
		cookies.add("appsessid="+userId);
		cookies.add("app_access_token="+usersession);

		syncCookie(Domain,cookies);
	}
	
	/**
	 * 同步cookie
	 */
	@SuppressWarnings("deprecation")
	private void syncCookie(String domain,ArrayList<String> cookie) {
		// createInstance must run before CookieSyncManager.getInstance().sync() on older versions
		// below.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// A null or empty list skips this loop, and only the Domain and Path strings are set.
		if(cookie!=null&&cookie.size()>0){
			for(String name: cookie){
				cookieManager.setCookie(domain, name);
			}
		}
		cookieManager.setCookie(domain, "Domain="+Domain);
		cookieManager.setCookie(domain, "Path=/");
		cookieManager.getCookie(domain);
		// API 21 and above persist cookies with flush; older versions use CookieSyncManager.sync.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }	
	}
	
	/**
	 * 为链接加上来源 
	 * @param url
	 * @return
	 */
	private String handleUrl(String url){
		if(!url.contains("source=app")){
			if(url.contains("?")){
				url = url +"&source=app";
			}else{
				url = url +"?source=app";
			}
		}
		return url;
	}
	
	private void initWebViewSettings(){
		// Turns on JavaScript, file access, DOM storage and database storage, and disables the
		// HTTP cache.
		webViewInfo.getSettings().setAllowFileAccess(true);
		webViewInfo.getSettings().setJavaScriptEnabled(true);
		webViewInfo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		
		//设置可以访问文件
		webViewInfo.getSettings().setAllowFileAccess(true);
		// 开启DOM storage API功能
		webViewInfo.getSettings().setAppCacheEnabled(true);
		webViewInfo.getSettings().setDomStorageEnabled(true);
		//开启database storage API功能
		webViewInfo.getSettings().setDatabaseEnabled(true);
		
		String oldua = webViewInfo.getSettings().getUserAgentString();
		// Pages receive the default user agent followed by ";AM-App;AM-Android".
		webViewInfo.getSettings().setUserAgentString(oldua +";AM-App;AM-Android");
	}
	
	private void loadurl(){
		// With a null or empty url nothing loads and the view stays blank.
		if(!"".equals(url) && url != null ){

			// Three fixed URLs open in an external app through ACTION_VIEW, and this activity
			// finishes.
			if(Uri.parse(url).getHost().equals("xiaoqu.qq.com")||url.equals("https://m.shop.example/method/measuresize")||url.contains("https://m.shop.example/index/talker")){
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
				finish();
			}else{
				// Cookies are written before loadUrl so the first request already carries the
				// session.
				setAppInfoCookies();
				CordovaWebView cwv = webViewInfo;
				cwv.loadUrl(handleUrl(url).trim());
				SensorsDataAutoTrackHelper.loadUrl2(cwv, handleUrl(url).trim());
			}

		}
	}
   
	
	//*******************************************************************************
   
	/**
     * 弹出选择提示框
     */
   protected final void showOptions() {
		// Without mounted external storage the user sees a toast and no dialog opens.
		if (!checkSDcard()) {
			return;
		}
   	final String[] items;
   		items = new String[] { "拍照", "照片图库", "取消"};
   	AlertDialog.Builder builder = new AlertDialog.Builder(this);
   	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() 
   	{ 
   	public void onClick(DialogInterface dlg, int item) {
   		// Indexes follow the items array: 0 starts the camera through UpImageTools with a fixed
   		// file name, 1 picks from the gallery with TYPE_GALLERY, and 2 answers the pending upload
   		// with null.
   		switch (item) {
			case 0:
				// 拍照
	   			UpImageTools.CallCamera(WebViewActivity.this, "aimer_pic.jpg");
				break;
			case 1:
		   		Intent intent = new Intent("android.intent.action.PICK",
		   				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		           startActivityForResult(intent, TYPE_GALLERY);
				break;
			case 2:
				WebViewActivity.this.cancelCallback();
				break;
		}
   		SensorsDataAutoTrackHelper.trackDialog(dlg, item);
   	}
   	}; 
   	// setCancelable(false) means the dialog closes only through one of the three items.
   	builder.setItems(items,listener).setCancelable(false).show();
	   	
   }
   
   public final boolean checkSDcard(){
       // True only when external storage is mounted; otherwise the user sees a toast and false is
       // returned.
       boolean flag = Environment.getExternalStorageState().equals(
               Environment.MEDIA_MOUNTED);
       if (!flag) {
           Toast.makeText(WebViewActivity.this, "请插入手机存储卡再使用本功能", android.widget.Toast.LENGTH_SHORT).show();
       }
       return flag;
      }
   
   	/**
   	 * Answers both callbacks with null and clears them, so the page's upload request ends with no
   	 * file.
   	 */
   	public void cancelCallback() {
       if (mUploadCallbackAboveL != null) {
           mUploadCallbackAboveL.onReceiveValue(null);
           mUploadCallbackAboveL = null;
       }
       if (mUploadMessage != null) {
           mUploadMessage.onReceiveValue(null);
           mUploadMessage = null;
       }
   }

   private void chosePic() {
       Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
       innerIntent.setType("image/*");
       Intent wrapperIntent = Intent.createChooser(innerIntent, null);
       startActivityForResult(wrapperIntent, FILECHOOSER_RESULTCODE);  
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful camera result with UpImageTools.uri set, or a gallery result with data, is
        // handled and returns. Other cases, including cancellation and other request codes, fall
        // through to the null answer below.
        if (resultCode == Activity.RESULT_OK) {
    		// 拍照返回
    		if(requestCode == UpImageTools.CAMERA_REQUEST_CODE){
    			if(UpImageTools.uri !=null) {
    				onActivityCallBack(true,null);
    				return;
    			}
    		}else if(requestCode == TYPE_GALLERY && data != null){
    			Uri uri = data.getData();
    			Log.d("webviewUpImg","uri="+uri);
    			if(uri !=null)
    				onActivityCallBack(false,uri);
    			else {
    				Toast.makeText(this, "获取数据为空", android.widget.Toast.LENGTH_LONG).show();
				}
    			return;
    		}
        }
        // Answers only one pending callback with null, preferring the array form.
        if (mUploadCallbackAboveL != null) {
        	mUploadCallbackAboveL.onReceiveValue(null);
        	mUploadCallbackAboveL = null;
        } else if(mUploadMessage != null) {
        	mUploadMessage.onReceiveValue(null);
        	mUploadMessage = null;
        }

   }
   
   
   /**
    * For the camera, flag is true and the Uri comes from UpImageTools.uri; for the gallery, it is
    * the uri argument. The array callback gets a one-element array and the single callback gets
    * the plain Uri; if neither is pending, the user sees a toast.
    */
   public void onActivityCallBack(boolean flag,Uri uri){
	   Uri[] URIs = null;  
       if (flag == true) {  
           uri = UpImageTools.uri;
           URIs = new Uri[]{uri};
       }else{
    	   URIs = new Uri[]{uri};
       }

       if (mUploadCallbackAboveL != null) {  
           mUploadCallbackAboveL.onReceiveValue(URIs);  
           mUploadCallbackAboveL = null;  
           
       } else if (mUploadMessage != null) {  
           mUploadMessage.onReceiveValue(uri);  
           mUploadMessage = null;  
       } else {
    		   Toast.makeText(this, "无法获取数据", android.widget.Toast.LENGTH_LONG).show();
       } 
   }

	/**
	 * Cached pool that getThreadPool hands to Cordova for background work.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}
	
    /**
     * Called when a message is sent to plugin.
     *
     * @param id            The message id
     * @param data          The message data
     * @return              Object to stop propagation or null
     */
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}
}
