package com.ixmenex.auto;

import android.app.Application;

import com.ixmenex.auto.tools.DataPointsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.sharesdk.framework.ShareSDK;

/**
 * The application. It starts the SDKs the pages use before any page opens.
 */
public class AimerApplication extends Application {

	// 本次进程是否首次打开首页 (Home40Activity 检测版本后置为 false)
	public static boolean isFirstOpen = true;

	private static AimerApplication instance;

	public static AimerApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 图片加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 神策统计
		DataPointsUtils.initSensorsData(this);
		DataPointsUtils.initSensorsFocous(this);
		// 分享
		ShareSDK.initSDK(this);
	}
}
