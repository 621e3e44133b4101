/*
 * Keeps per-item like, comment and favorite deltas in the "zanandping" preferences, each keyed by
 * a prefix plus the item id. Every write goes through add, which raises the in-memory refresh
 * flag. Callers read the flag with isRefresh and reset it with setRefresh, and clearData wipes
 * both the counts and the flag.
 */
package com.ixmenex.auto.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地点赞、评论、收藏计数：服务端数字刷新之前，把本机刚做的操作加到显示的数字上。
 * 任何一次记录都会置 refresh，列表页回来时据此重新加载。
 */
public class ZanAndPingManager {

	private static ZanAndPingManager instance;

	private SharedPreferences sp;

	private boolean refresh = false;

	private ZanAndPingManager(Context context) {
		// Uses the application context, so the singleton does not hold on to the first Activity
		// that asked for it.
		sp = context.getApplicationContext().getSharedPreferences("zanandping", Context.MODE_PRIVATE);
	}

	public static synchronized ZanAndPingManager getInstance(Context context) {
		if (instance == null) {
			instance = new ZanAndPingManager(context);
		}
		return instance;
	}

	private void add(String key, int num) {
		// Reads, adds and writes back: saveFavorite("7", 1) twice and then deleteFavorite("7", 1)
		// leaves favorite_7 at 1. The commit writes synchronously.
		sp.edit().putInt(key, sp.getInt(key, 0) + num).commit();
		// The flag is not persisted, so it starts false again in a new process.
		refresh = true;
	}

	public void saveZan(String id, int num) {
		add("zan_" + id, num);
	}

	public int getZan(String id) {
		return sp.getInt("zan_" + id, 0);
	}

	public void savePing(String id, int num) {
		add("ping_" + id, num);
	}

	public int getPing(String id) {
		return sp.getInt("ping_" + id, 0);
	}

	public void saveFavorite(String id, int num) {
		add("favorite_" + id, num);
	}

	public void deleteFavorite(String id, int num) {
		add("favorite_" + id, -num);
	}

	/** 收藏与取消收藏相抵后的数，可能为负 */
	public int getTotalFavorite(String id) {
		return sp.getInt("favorite_" + id, 0);
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public void clearData() {
		sp.edit().clear().commit();
		refresh = false;
	}
}
