/*
 * Holds a full product page: banners, prices, the spec data and SKU lists, suits, promotions,
 * presale and flash sale data, annual card prices, ratings, brand data and share links. specsList
 * names the spec types, spec_valuesList holds Spec_values that can each carry a secendSpec_values
 * list and a list of lists in annualSpec_values, and each Products entry carries its own
 * currentSpec_values and skuList. Spec_values.clone copies a node while keeping the same child
 * lists. The ten inner (non-static) nested types need a Productinfo instance to be created;
 * Product_banner, Promotion_info, Goods_detail, Suit_info, ShopCartColorAndSize and Spec_values
 * are static.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品信息
 */
public class Productinfo implements Serializable{
	/**
	 * banner图
	 */
	public static class Product_banner implements Serializable{
		/**
		 * A fixed serialVersionUID keeps serialized banners readable across compatible changes to
		 * the class; it is the only nested type in this class that declares one, so the others get
		 * a computed UID.
		 */
		private static final long serialVersionUID = 1L;
		public String id="";
		public  String pic="";
	}
	
	/**
	 *商品促销 
	 */
	public static class Promotion_info implements Serializable{
		/**
		 * Service, Activity and Promo are static, so the three lists can be filled without a
		 * Promotion_info instance; order_no is kept as a string.
		 */
		public static class Service implements Serializable{
			public String id,name,type;
			public String order_no;
		}
		public static class Activity implements Serializable{
			public String name,link;
		}
		public static class Promo implements Serializable{
			public String id,type,name,order_no;
		}
		public ArrayList<Service> service;//服务
		public ArrayList<Promo> promo;
		public ArrayList<Activity> activity;
	}
	
	
	
	/**
	 * 商品名称价格
	 */
	public class Price implements Serializable{
		public String name="";//商品价格
		public String value="";//商品价格
	}
	/**
	 * 商品名称价格
	 */
	public class Price1 implements Serializable{
		public String name="";//商品价格
		public String value="";//商品价格
	}
	/**
	 * 热销列表
	 */
	public class Hotlist implements Serializable{
		public String id="";//商品id
		public String productname="";//商品名称
		public String pic="";//商品图片
		public String price="";//商品价格
	}

	
	/**
	 * 提交产品
	 */
	public static class Goods_detail implements Serializable{
		public String goods_id="";
		public String goods_name="";
		public String goods_price="";
		public String imgurl="";
	}
	/**
	 * 商品套装
	 */
	public static class Suit_info implements Serializable{
		public String suit_id="";//套装id
		public String name="";//套装名称
		public String mkt_price="";//原价
		public String suit_price="";//售价
		public String cut_price="";//以购额
		public ArrayList<Goods_detail> goods_details;
	}
	/**
	 * Implements Serializable like the other nested types. Its count is an int while
	 * sku stays a string.
	 */
	public static class ShopCartColorAndSize implements Serializable{
		public String ampirce;
		public String pid;
		public String sku;
		public String pimg;
		public int count;
		public String mkpirce;
		public String pname;
		
	}
	public class Annual implements Serializable{
		public String id="";//会员卡唯一ID
		public String name="";//会员卡名称
		public String bn="";//商品编号
		public String mkt_price="";//市场价
		public String price="";//售价
		public String annual_price="";//定制年卡
		public String half_annual_price="";//定制半年卡
		public String enabled="";//是否启用
	}
	public class Miaosha implements Serializable{
		/**
		 * The three booleans default to false; timestamp and limit are strings with no default and
		 * start null.
		 */
		public boolean miaosha_end_flag,send_sms_flag,tip_flag;
		public String mid="";//商品编号
		public String price="";//售价
		public String miaosha_label="";//秒杀状态
		public String timestamp;
		public String limit;
	}
	public class Products implements Serializable{
		public String id="";//产品id
		public String sku;//sku
		public int count;//商品数量
		/**
		 * The lists start null; currentSpec_values uses the static Spec_values type, while skuList
		 * uses the inner Sku type.
		 */
		public List<Spec_values> currentSpec_values;//商品属性。
		public List<Sku> skuList;
		public String color;
		public String size;
		public String selected;
	}
	public class Presale implements Serializable{
		public String deduction="";//预售定金
		public String over_time;//活动结束时间
		public String show_time_string;//显示预售时间字符
		public String promotion_id;//预售promotion_id
		public boolean pc_presale_real;//是否可以真正预售，如果是false不可预售
		public String first_payment="";//第一阶段支付金额
		public String final_payment;//第二阶段支付金额
		public String price_old;
		public String rule_url;//预售规则url
		public String final_payment_start_time;
		/**
		 * remain_time is the only long here and reads 0 until it is set; pc_presale_real defaults
		 * to false, and the amounts and times beside them are strings.
		 */
		public long remain_time;
		
	}
	//商品规格
	public List<Specs> specsList;
	//产品值,每个产品对应的列表
	public List<Products> products;
	//产品属性
	public static class Spec_values implements Serializable{
		public String id="";
		public String spec_id="";
		public String spec_value="";
		public String spec_alias="";//规格属性别名
		public String imgurl="";//图片
		
		public String rela_imgurl;
		public int product_count;
		public String product_id;
		public String product_sku;
		/**
		 * secendSpec_values holds children of the same type, so a value can nest further values;
		 * annualSpec_values is a list of such lists.
		 */
		public ArrayList<Spec_values> secendSpec_values;//尺码
		public List<List<Spec_values>> annualSpec_values;//定制年
		public String selected;
		public String colorImgUrl;
		
		/**
		 * Builds a new Spec_values and copies all 13 fields one by one without calling
		 * Object.clone, so Cloneable is not needed. The strings are immutable, but
		 * secendSpec_values and annualSpec_values are copied as references, so the copy and the
		 * original share those lists and a change made through one shows in the other.
		 */
		@Override
		public Spec_values clone() {
			Spec_values value=new Spec_values();
			value.id=this.id;
			value.spec_id=this.spec_id;
			value.spec_value=this.spec_value;
			value.spec_alias=this.spec_alias;
			value.imgurl=this.imgurl;
			value.rela_imgurl=this.rela_imgurl;
			value.product_id=this.product_id;
			value.product_sku=this.product_sku;
			value.selected=this.selected;
			value.product_count=this.product_count;
			value.secendSpec_values=this.secendSpec_values;
			value.annualSpec_values=this.annualSpec_values;
			value.colorImgUrl=this.colorImgUrl;
			return value;
		}
	}
	//产品标签
	public List<Props> propsList;
	public class Props implements Serializable{
		public String key="";//标签
		public String value="";//标签值
	}
	/*规格属性 */
	public class Specs implements Serializable{
		public String id="";
		public String spec_type="";
		public String type="";
		public String view_name="";
	}
	public class Sku implements Serializable{
		public String key="";
		public String value="";
	}
	public Presale presale;//预售
	public Annual annual;//年卡
	public String size_url="";
	public String response="";
	public Price price;//商品价格
	public Price1 price1;//商品价格
	/**
	 * 产品属性表
	 */
	public List<Spec_values> spec_valuesList;//产品属性表
	public String suitid="";//	Y	Integer	套装的id
	public String spec_values="";
	public String productname="";//商品名称
	/**"banner_pic":"banner图","product_bannerList":"con"*/
	public ArrayList<Product_banner> product_bannerList;
	public String banner_pic;
	public int  product_sizeinfo;//根据分类显示标题，区分导购显示"尺码表"  还是 "怎样选择合适的尺码"
	public String brand_id;
	public String brand_name;
	public String brand_logo;
	public String brand_en;
	public String product_multidesc="";//商品多语言
	public Promotion_info promotion_info;//商品促销 
	/**
	 * 搭配套装
	 */
	public List<Suit_info> suit_infoList;
	/**
	 * "productname":"产品名称","price{"name":"商品价格","value":"74.00"}","":"产品原价",
	 * "productstyle":"产品标签","hotlist":"热销列表","sizelist":"产品尺码列表",
	 */
	public List<Hotlist> hotlist;//热销列表
	public String clientdownloadurl="";//App分享跳转链接
	public String product_share_url="";//产品分享跳转地址
	public String webshowurl="";//网站展示url
	public String commentcount="";//评论数量
	public String notice="";//公告
	public String brand_info;//品牌简介
	public String video_path;//视屏链接
	public String video_image_path;//视屏默认图片链接
	/**
	 * 预 商品标签
	 */
	public Miaosha miaosha;//预 商品标签
	public String cate_type;//类别,
	public String cosyrate;//本连帽衫面料很柔软，很贴身”，"宝宝颇为喜欢穿~"
	public String sumrate;//一如既往的好评
	public String outrate;//"比实际略小",
	/**
	 * Reuses ScoreBean.Rate, a static nested class, so one rate can be held without a ScoreBean.
	 */
	public ScoreBean.Rate last_rate;
	public String plus_user;
	public String plus_flag;//商品是否可用plus卡结算（1可用 0不可用 -1不为plus品
	/**
	 * 二次购买
	 */
	public String isSollection="";
	public ArrayList<String> arrsuitid;
	/**
	 * isfalsies and store_pick are booleans that default to false, while falsies_prompt starts
	 * empty.
	 */
	public boolean isfalsies;
	public String falsies_prompt="";
	public boolean store_pick;
	public String plus_price;
	public List<String> constellations;
	public String  ms_status="";
	public String  dz_type;
	public ShopCartColorAndSize shopCartColorAndSize;
	public String dzable;
	public String foot_banner;
	public List<Sku> selectSkuList;
	/**
	 * Shares the Groupbuy type with ProductSimpleBean, so both beans carry the same flag and id
	 * shape.
	 */
	public ProductSimpleBean.Groupbuy groupbuys;
}
