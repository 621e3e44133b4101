/*
 * Holds the home page data as public fields in nested record types, with no methods or logic, so
 * each value stays as whoever fills it sets it. One nested type often backs several sections:
 * Home_banner is used for banner2, zxbenefit and notice and for the banner, top_banner and
 * newgoods lists, Category for both catelist and littlecatalog, and Precard for both precard and
 * video. Every class here implements Serializable, so a whole instance can go through Java
 * serialization only if each nested value in it is serializable too.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Home30Bean implements Serializable {
	/**
	 * Status text with no initial value, so it is null until set.
	 */
	public String response;

	public Addata addata; // 飘窗数据

	public Home_banner banner2; // 临时banner

	public List<Home_banner> banner; // 故事视频等新banner

	public List<Home_banner> top_banner; // 顶部banner轮播图片

	public List<Home_more> home_more; // 首页导航图标

	/**
	 * Kept as text, not a number; when absent it is null, not "0", so a check for "1" is the only
	 * test that does not depend on a default.
	 */
	public String is_wardrobe; // 是否是我的衣橱用户 0 不是 1是

	public List<Wardrobe_info> wardrobe_info; // 我的衣橱

	public Promote promote; // 首页单个广告

	public List<Promote> tags; // 首页标签集合

	public List<Category> catelist; // 首页品类集合

	public List<Category> littlecatalog; // 首页导航小图标数据

	public Precard precard; //预告卡

	public Precard video; //视频

	public Hotsale hotsale; // 首页多个广告

	public Home_banner zxbenefit; // 会员权益

	public List<Home_banner> newgoods; // 新品精选

	public Home_banner notice; // 公告

	public ArrayList<HomeBrand> brands; // 首页品牌

	public Titleimg titleimg;

	public List<RecommendGoods> goodslist;

	public List<Faxian> faxian; // 发现集合

	/**
	 * Non-static inner class, so each instance is tied to an enclosing Home30Bean, and serializing
	 * one also writes that enclosing object; Category and HomeBrand work the same way.
	 */
	public class Home_banner implements Serializable {
		public String id;
		/**
		 * Ordering value held as a string, so sorting without parsing compares text: "10" sorts
		 * before "9".
		 */
		public String index;
		public String pic;
		public String text;
		public String type_argu;
		public String type;
		public String titledes;
		public String subtitle; // 副标题
		public String title;
	}

	/**
	 * 飘窗：图片、每天弹出次数、点击打开的网页
	 */
	public static class Addata implements Serializable {
		public String adpic;
		/**
		 * Held as text; any daily display limit has to be parsed from it before it can be counted
		 * against.
		 */
		public String adcount;
		public String adurl;
	}

	public static class Home_more implements Serializable {
		/**
		 * Each entry carries two Price values, price1 and price, each a name and value pair of
		 * strings.
		 */
		public Price price1;
		public String id;
		public String name;
		public String pic;
		public Price price;

		/**
		 * Inner class of Home_more, so each Price needs an enclosing Home_more instance.
		 */
		public class Price implements Serializable {
			public String name;
			public String value;
		}
	}

	public class Category implements Serializable {
		public String params;
		public String alias;
		public String pic;
	}

	public static class Wardrobe_info implements Serializable {
		public String id;
		public String name;
		public String pic;
	}

	public static class Promote implements Serializable {
		public String imgurl;

		public String title;

		public String type;

		public String type_argu;
	}

	/**
	 * 首页视频
	 */
	public static class Precard implements Serializable {
		public String imgurl; // 视频url
		public String index; // 首页精品视频排序
		public String linkurl; //视频跳转url
		public String precard_type; // 视频封面

	}

	/**
	 * 首页广告
	 */
	public static class Hotsale implements Serializable {
		/**
		 * Exactly three items fit, as numbered field sets: the fields ending in 1 (imgurl1,
		 * goodsid1, goodsname1 and so on) describe one item, so a fourth item needs a new field in
		 * every group.
		 */
		public String index;
		public String imgurl1;
		public String imgurl2;
		public String imgurl3;
		public String goodsbn1;
		public String goodsbn2;
		public String goodsbn3;
		public String goodsid1;
		public String goodsid2;
		public String goodsid3;
		public String goodsname1; // 广告标题
		public String goodsname2;
		public String goodsname3;
		public String goodsprice1; // 标签
		public String goodsprice2;
		public String goodsprice3;
		public String goodssaletip1; // 活动说明
		public String goodssaletip2;
		public String goodssaletip3;
		public String morecatalogurl; // url跳转
	}

	public static class Faxian implements Serializable {
		public String id; // "1",
		public String comments; // "0",
		public String title; // "DA_MA简约舒适$可爱",
		public String writer;
		public String content; // ,// "DYIII型是极致舒适内衣,柔软的螺纹面料触感轻盈,$极佳的悬垂性更贴合身型($一体式罩杯以栩栩如生的形态突出杯自然美感面料做工均十分细,腻,$在感受极致舒适的同时细节给予视觉上的高级感受。</br>$内部连接无钢丝构成,全包围式的(细省边,$前片窄,后片宽的构造更衬托背部曲线X走边宽,$肩带部分组成倒三角结构托高胸部($适的同时充分修饰身材",
		public String biaoqian; //": "首页，",
		public String time; // "2015-04-18",
		public String zj_id; // "304023480088",
		public String zj_type; // "hy",
		public String goods_sku; // "01C008003000",
		public String goods_name; // "DYIII",
		public String goods_size; // "S",
		public String likecount; // "0"

		/**
		 * Several image names per entry, kept in list order; null when not set, so check before
		 * iterating.
		 */
		public List<String> pic; // "201504171727_717.png",
		/**
		 * Each Goods item is an id, a picture and a price, all strings.
		 */
		public List<Goods> goods;

		public boolean isEmpty = false;
	}

	public static class Goods implements Serializable {
		public String			id;
		public String           pic;
		public String			price;
	}

	/**
	 * The field names repeat section field names of Home30Bean (newgoods, brands, faxian, hotsale
	 * and others), one string for each.
	 */
	public static class Titleimg implements Serializable {
		public String newgoods;
		public String brands;
		public String beian;
		public String faxian;
		public String zxbenefit;
		public String video;
		public String hotsale;
		public String goodslist;
		public String catelist;
		public String recomlist;
	}

	public class HomeBrand implements Serializable {
		public String alias;
		public String img;
		public String type_argu;
		public String type;
	}

	/**
	 * One recommendation group: an index, an isplus flag, a text and its list of RecommendGood
	 * items.
	 */
	public static class RecommendGoods implements Serializable {
		public String index;
		public String isplus;
		public String text;
		public List<RecommendGood> goods;
	}
	/**
	 * The price values (yprice, amprice, yxprice) are separate strings beside plus_flag; none is
	 * parsed or compared here.
	 */
	public static class RecommendGood implements Serializable {
		public String pid;
		public String pic;
		public String yprice;
		public String amprice;
		public String name;
		public String plus_flag;
		public String yxprice;
	}
}
