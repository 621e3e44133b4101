/*
 * Keeps one process-wide instance whose unique field is loaded once from the "unique" entry of the
 * private "activity" preferences of the live Activity that getUsefulActivity returns. With no live
 * Activity, or an empty stored value, unique stays "".
 */
package com.ixmenex.auto.bean;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixmenex.auto.tools.LogPrinter;

/**
 * 活动单例
 *
 */
public class DemoActiveBean {
	/**
	 *	 //活动ID生成
	 */
	
	private DemoActiveBean() {
		 
		Activity activity = DemoUserEntityBean.getUsefulActivity();
		if (activity != null) {
			//获取活动状态
			SharedPreferences sharedPreferences = activity.getSharedPreferences("activity", Activity.MODE_PRIVATE);
			String activityuid = sharedPreferences.getString("unique", ""); 
			if (!activityuid.equals("")){
				unique = activityuid;
				
				LogPrinter.debugError("from file unique = " + unique);
			}
		}
	}
	
	public static DemoActiveBean getInstance() {
		 
		return activeBean;
	}
	
	/**
	 * Created eagerly when the class is initialised, so the preferences are read only once per
	 * process.
	 */
	private static DemoActiveBean activeBean = new DemoActiveBean(); 
	public String unique = "";
}
