/*
 * Eagerly created final singleton that holds a list of soft references to activities.
 * getActivityList hands out the live list itself, so changes made by any caller are shared, and a
 * collected activity leaves an entry whose get() returns null.
 */
package com.ixmenex.auto.tools;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 主上下文关系记录中心
 * 
 * 
 */
public class SingletonTopUtil {
	private ArrayList<SoftReference<Activity>> activityList = new ArrayList<SoftReference<Activity>>();

	private static final SingletonTopUtil singleton = new SingletonTopUtil();

	public ArrayList<SoftReference<Activity>> getActivityList() {
		return activityList;
	}

	public static SingletonTopUtil getInstance() {
		return singleton;
	}

	private SingletonTopUtil() {

	}
}
