/*
 * Weibo authorization callback. On completion it builds an access token from the returned bundle.
 * If the session is valid, it saves the token, shows a toast, then asynchronously requests the
 * user's profile by uid. The raw profile response is forwarded to the SinaUserSendListener. The
 * dialog-error, cancel and exception callbacks do nothing.
 */
package com.ixmenex.auto.listener;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ixmenex.auto.interfaces.SinaUserSendListener;
import com.ixmenex.auto.tools.Toast;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

public class AuthDialogListener implements WeiboAuthListener {
        /**
         * Token from the latest completed authorization; null until onComplete runs.
         */
        Oauth2AccessToken accessToken;
	private Context context;
	private SinaUserSendListener listener;
	public AuthDialogListener(Context context,SinaUserSendListener listener) {
		this.context = context;
		this.listener=listener;
	}

	 @Override
	public void onComplete(Bundle values) {
	  String token = values.getString("access_token");
	  String expires_in = values.getString("expires_in");
	  Set<String> keys=values.keySet();
	  Iterator<String>  itorator=keys.iterator();
	  for(String key : keys){
		  Log.e(key, "===");
	  }
	  accessToken= new Oauth2AccessToken(token, expires_in);
	  // The uid is parsed before the validity check, so a missing or non-numeric uid throws
	  // NumberFormatException even when the token is usable.
	  Long uid=Long.parseLong( values.getString("uid"));
	  // When isSessionValid is false, nothing is saved and no profile is requested.
	  if (accessToken.isSessionValid()) {
	   String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
	     .format(new java.util.Date(accessToken
	       .getExpiresTime()));
	   try {
	    Class sso = Class.forName("com.weibo.sdk.android.api.WeiboAPI");
	   } catch (ClassNotFoundException e) {
	    Log.e("weibosina:", "com.weibo.sdk.android.api.WeiboAPI not found");
	   }
	   // The token is stored before the profile request, so it is kept even if that request later
	   // fails.
	   AccessTokenKeeper.keepAccessToken(context, accessToken);
	   Toast.makeText(context, "认证成功", Toast.LENGTH_SHORT)
	     .show();
	   Log.e("Uid===>",uid+"");
	   // The listener hears only from onComplete; IO and API errors are just logged and never
	   // reach it.
	   new UsersAPI(accessToken).show(uid, new RequestListener() {
	    @Override
	    public void onIOException(IOException e) {
	     Log.e("IOException", "IOException");
	    }

	    @Override
	    public void onError(WeiboException err) {
	      Log.e("WeiboException", err+"");
	    }

	    @Override
	    public void onComplete(String s) {
	    	
	     Log.e("name==>", s);
	     listener.senduser(s);
	    }
	   });
	  }
	 }

	 /**
	  * Dialog errors, cancellation and Weibo exceptions are swallowed, so the SinaUserSendListener
	  * gets no call on those paths.
	  */
	 @Override
	 public void onError(WeiboDialogError e) {
	  
	 }

	 @Override
	 public void onCancel() {
	 }

	 @Override
	 public void onWeiboException(WeiboException e) {
	 }
	}
