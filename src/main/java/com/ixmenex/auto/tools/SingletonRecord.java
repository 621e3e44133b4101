/*
 * One eagerly created instance, reached through getInstance, hands out its single live map, so
 * entries any caller puts are seen by every other caller in the process.
 */
package com.ixmenex.auto.tools;

import java.util.HashMap;

/**
 * 页面记录中心：进程内共享的键值记录（如 CURRENTPAGE 当前底部导航页）
 */
public class SingletonRecord {

	private HashMap<String, String> recordMap = new HashMap<String, String>();

	private static final SingletonRecord singleton = new SingletonRecord();

	public HashMap<String, String> getRecordMap() {
		return recordMap;
	}

	public static SingletonRecord getInstance() {
		return singleton;
	}

	private SingletonRecord() {
	}
}
