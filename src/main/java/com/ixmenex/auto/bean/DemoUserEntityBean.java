/*
 * Keeps the user's id, name, password and session in a lazily created singleton, tied to the
 * private "user" preferences of the live Activity that getUsefulActivity returns. The constructor
 * restores values only when "issave" is true. save() writes the argument's fields only when this
 * instance's isSave flag is set. logOut() wipes both the preferences and the singleton's fields.
 * Without a live Activity, no preferences are read or changed.
 */
package com.ixmenex.auto.bean;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixmenex.auto.tools.SingletonChildUtil;
import com.ixmenex.auto.tools.SingletonTopUtil;

import java.lang.ref.SoftReference;

public class DemoUserEntityBean {
	private String userid;
	private String username;
	private String password;
	
	private String userSession;
	
	/**
	 * Package-private, unlike the other fields; every call to save() sets it true.
	 */
	boolean isValid;
	
	private boolean isSave;
	
	public boolean isSave() {
		return isSave;
	}
	public void setSave(boolean isSave) {
		this.isSave = isSave;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public String getUserSession() {
		return userSession;
	}

	public void setUserSession(String userSession) {
		this.userSession = userSession;
	}
	
	/**
	 * isSave is never read back from preferences, so a new instance starts with it false until
	 * setSave is called.
	 */
	private DemoUserEntityBean() {
		
		Activity activity = getUsefulActivity();
		if (activity != null) {
			//获取登陆状态
			SharedPreferences sharedPreferences = activity.getSharedPreferences("user", Activity.MODE_PRIVATE);
			if (sharedPreferences.getBoolean("issave", false)) {
				username = sharedPreferences.getString("username", "");
				password = sharedPreferences.getString("password", "");
				userSession = sharedPreferences.getString("usersession", "");
				userid = sharedPreferences.getString("userid", "");
				
				// One non-empty value is enough: issave true with username "a" and the other three
				// "" gives isValid true, while four empty values leave the default false.
				if (!username.equals("") || !password.equals("") || !userSession.equals("") || !userid.equals("")) {
					
					isValid = true;
				}
				}
			else {
				isValid = false;
			}
				
		}else {
			isValid = false;
		}
		
	}
	/**
	 * 清除用户数据，保留本实体bean，相当于注销
	 */
	public void clearUserData() {

		// Afterward the getters return null rather than "", and isSave keeps its value.
		isValid = false;
		password = null;
		userid = null;
		username = null;
		userSession = null;
	}
	private static class SingletonHolder {
		private static DemoUserEntityBean instance = new DemoUserEntityBean();
	}
	
	public static DemoUserEntityBean getInstance() {
		
		return SingletonHolder.instance;
	}
	
	/**是否需要保存
	 * @return 是否保存成功
	 */
	public boolean save(DemoUserEntityBean userBean) {
		// userBean is dereferenced first, so a null argument throws here before anything is
		// written.
		System.out.println("userBean.getUserid() = "+userBean.getUserid());
		// isValid ends true on every path; true is returned only after a commit, so false means
		// saving is off or no live Activity was found.
		if (!isSave) {
			isValid = true;
			return false;
		}
		Activity activity = getUsefulActivity();
		if (activity != null) {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("user", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// These write the argument's fields, not this instance's, while the issave flag comes
			// from this instance. The password is not kept; one stored before is removed.
			editor.putBoolean("issave", isSave);
			editor.putString("username", userBean.getUsername());
			editor.remove("password");
			editor.putString("usersession", userBean.getUserSession());
			editor.putString("userid", userBean.getUserid());
			editor.commit();
			isValid = true;
			return true;
		}
		isValid = true;
	return	false;
	}
	
	/**
	 * 
	 * 用户注销，清空用户ID,会话编号等等
	 */
	public static boolean logOut() {

		Activity activity = getUsefulActivity();
		if (activity != null) {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("user", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
			// If the holder was not yet initialised, this access builds the instance now, and its
			// constructor finds the just-cleared preferences empty.
			SingletonHolder.instance.clearUserData();
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the first Activity whose soft reference is still set and that is not finishing,
	 * searching the SingletonTopUtil list before the SingletonChildUtil list, or null if neither
	 * has one.
	 */
	public static Activity getUsefulActivity() {
		
		for (SoftReference<Activity> reference : SingletonTopUtil
				.getInstance().getActivityList()) {
			Activity activity = reference.get();
			if (activity != null && !activity.isFinishing()) {
				return activity;
			}
		}

		for (SoftReference<Activity> reference : SingletonChildUtil
				.getInstance().getActivityList()) {
			Activity activity = reference.get();
			if (activity != null && !activity.isFinishing()) {
				return activity;
			}
		}
	return null;
	}
	
}
