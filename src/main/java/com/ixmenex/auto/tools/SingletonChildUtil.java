/*
 * Eagerly created singleton that holds a list of soft references to activities. getActivityList
 * returns the live list itself, so every caller sees the same changes, and a reference's get()
 * returns null once its activity has been collected.
 */
package com.ixmenex.auto.tools;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 子上下文关系记录中心(即命令的接受者)
 * 
 * 
 */
public class SingletonChildUtil {
	private ArrayList<SoftReference<Activity>> activityList = new ArrayList<SoftReference<Activity>>();

	private static SingletonChildUtil singleton = new SingletonChildUtil();

	public ArrayList<SoftReference<Activity>> getActivityList() {

		return activityList;
	}

	public static SingletonChildUtil getInstance() {
		return singleton;
	}

	private SingletonChildUtil() {

	}
}
