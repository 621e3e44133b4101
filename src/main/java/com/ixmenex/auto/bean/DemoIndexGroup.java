/*
 * Holds the home page demo content as six public lists. Each list uses one of three nested item
 * classes: image items, text items or promotion items. The group and every item class are
 * Serializable, so a filled group can be passed whole.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页演示数据（本地 assets 中的 jsondata/index.txt）
 */
public class DemoIndexGroup implements Serializable {

	public ArrayList<IndexBean> fashionHomeBeanList;
	public ArrayList<IndexBean> homeImagesBeanList;
	public ArrayList<IndexNewsBean> hotNewsBeanList;
	public ArrayList<IndexBean> imagesAdsBeanList;
	public ArrayList<IndexNewsBean> noticesBeanList;
	public ArrayList<IndexPromotionBean> indexPromotionBeanList;

	/**
	 * 图片项：时尚首页、首页大图、图片广告
	 */
	public static class IndexBean implements Serializable {
		public String id;
		public String imageUrl;
		public String title;
		public int type;

		/**
		 * Only IndexBean has setters; the other two item classes are filled through their public
		 * fields.
		 */
		public void setId(String id) {
			this.id = id;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	/**
	 * 文字项：热点新闻、公告
	 */
	public static class IndexNewsBean implements Serializable {
		public String title;
		public String content;
	}

	/**
	 * 促销项，style 为颜色值
	 */
	public static class IndexPromotionBean implements Serializable {
		public String iconImage;
		public String id;
		public int style;
		public String title;
		public int type;
	}
}
