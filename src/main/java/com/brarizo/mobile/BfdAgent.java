package com.brarizo.mobile;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brarizo.mobile.b.b;
import com.brarizo.mobile.b.q;
import com.brarizo.mobile.c.a;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 记录数据的代理类
 *
 */
public class BfdAgent {
    /**
     * 处理数据的代理
     */
    private static final b agent = b.r();


	/***
	 * 收集page浏览数据
	 * @param context      上下文
	 * @param pageName	页面名称
	 */
	public static void onPageStart(Context context, String pageName){
		// Page views and onResume both go through this call with a type tag: "page" here, "app"
		// for activities.
		agent.a(context, pageName, "page");
	}

	/***
	 * 收集page浏览数据
	 * @param context	上下文
	 * @param pageName	页面名称
	 */
	public static void onPageEnd(Context context, String pageName){
		// Must get the same pageName used in onPageStart so the start and end of one page share a
		// name.
		agent.b(context, pageName, "page");
	}

	/***
	 *	初始化数据, 应该放在程序入口, 只被调用一次
	 * @param context		上下文
	 * @param domain		域名
	 * @param instance		实例名
	 * @param appkey		appkey
	 * @param debug			是否调试模式
	 */
	public static void onInit(Context context, String domain, String instance, String appkey, boolean debug){
		// Same as the full overload with content set to null.
		onInit(context, domain, instance, appkey, null, debug);
	}

    /***
     *	初始化数据, 应该放在程序入口, 只被调用一次
     * @param context		上下文
     * @param domain		域名
     * @param instance		实例名
     * @param appkey		appkey
     * @param content		上报信息
     * @param debug			是否调试模式
     */
    public static void onInit(Context context, String domain, String instance, String appkey, String content, boolean debug){
        agent.onInit(context, domain, instance, appkey, content, debug);
    }


	/***
	 *  在activity onPause时调用 (需要自己手动调用)
	 *
	 * @param context
	 */
    public static void onPause(Context context){
        // The simple class name becomes the page name, so two activities with the same simple name
        // in different packages share one name.
        String cls = context.getClass().getSimpleName();
        agent.b(context, cls, "app");
    }


	/***
	 * 在activity onResume时调用 (需要自己手动调用)
	 * @param context
	 */
	public static void onResume(Context context){
		String cls = context.getClass().getSimpleName();
		agent.a(context, cls, "app");
	}


	/***
	 * 自定义事件
	 * @param context
	 * @param eventName 自定义事件名(类型) 不可为空
	 * @param map       自定义属性, 可为空
	 */
	public static void onEvent(Context context ,String eventName,Map map){
		// Null or empty event names are dropped without any report.
		if(! a.isEmpty(eventName)){
            agent.a(context, eventName, map);
		}
	}
    /***
     * 自定义事件
     * @param context
     * @param eventName 自定义事件名(类型) 不可为空
     * @param map       自定义属性, 可为空
     */
    public static void onEvent(Context context ,String eventName,JSONObject map){
        if(! a.isEmpty(eventName)){
            agent.a(context, eventName, map);
        }
    }
	/***
	 * 统计事件
	 * @param context      上下文
	 * @param eventName    事件名
	 * @param eventId      事件id
	 */
	public static void onEvent(Context context, String eventName, String eventId){
		// Packs the caller's name and id under the fixed "name" and "id" keys and reports them all
		// as one "MEvent" type.
		Map map = new HashMap();
		map.put("name", eventName);
		map.put("id", eventId);
		agent.a(context, "MEvent", map);
	}

	/***
	 * 统计事件
	 * @param context      上下文
	 * @param eventName    事件名
	 * @param eventId      事件id
	 * @param map          事件参数
	 */
	public static void onEvent(Context context, String eventName, String eventId, Map map){
        // Any failure, including while turning map into JSON, is only logged, and then no event is
        // sent.
        try{
        	Map logMap = new HashMap();
            logMap.put("name", eventName);
            logMap.put("id", eventId);
            if(map != null){
            	// The extra parameters are nested as one JSON object under "params" rather than
            	// merged into the top level.
            	logMap.put("params", new JSONObject(map));
            }
            agent.a(context, "MEvent", logMap);
        }catch (Exception e) {
            Log.e("BfdAgent", "your params error");
        }
	}

	/***
	 *  收集add_user数据
	 * @param context       上下文
	 * @param userId        用户id
	 */
	public static void onAddUser(Context context, String userId){
		agent.onAddUser(context, userId, null);
	}

	/***
	 *  收集add_user数据
	 * @param context       上下文
	 * @param userId        用户id
	 * @param map  			其他参数
	 */
	public static void onAddUser(Context context, String userId, Map map){
		agent.onAddUser(context, userId, map);
	}	
	
	/***
	 *  收集pay数据
	 *
	 * @param context 上下文
	 * @param userId 用户id
	 * @param orderId  订单号
	 * @param itemList 购物项ID列表
	 * @param priceList 价格列表
	 * @param numList 数量列表
	 * @param coupon 优惠券金额
	 */
	public static void onPay(Context context, String userId, String orderId,
			String [] itemList, double [] priceList , int [] numList, double coupon){
		// The user id goes under "uid" in a fresh map, so this overload never touches caller data.
		Map map = new HashMap();
		map.put("uid", userId);
		agent.a(context, "MPay", orderId, itemList, priceList, numList, coupon, map);
	}
	
   /***
    *  收集pay数据
	 *
	 * @param context 上下文
	 * @param userId 用户id
	 * @param orderId  订单号
	 * @param itemList 购物项ID列表
	 * @param priceList 价格列表
	 * @param numList 数量列表
	 * @param coupon 优惠券金额
	 * @param map 其它参数
	 */
	public static void onPay(Context context, String userId,String orderId,
			String [] itemList, double [] priceList , int [] numList, double coupon,
			Map map){
		// The caller's map must be non-null and writable: "uid" is written into it and overwrites
		// any existing "uid" key.
		map.put("uid", userId);
		agent.a(context, "MPay", orderId, itemList, priceList, numList, coupon, map);
	}
	
    /***
     * 收集order数据
	 *
	 * @param context
	 * @param orderId  订单号
	 * @param itemList 购物项ID列表
	 * @param priceList 价格列表
	 * @param numList 数量列表
	 * @param coupon 优惠券金额
	 */
	public static void onOrder(Context context, String orderId,
			String [] itemList, double [] priceList , int [] numList, double coupon
			){
		// No extra parameters, so null is passed where the map overload passes the caller's map.
		agent.a(context, "MOrder", orderId, itemList, priceList, numList, coupon, null);
	}
	
   /***
    *  收集order数据
	 * @param context
	 * @param orderId  订单号
	 * @param itemList 购物项ID列表
	 * @param priceList 价格列表
	 * @param numList 数量列表
	 * @param coupon 优惠券金额
	 * @param map 其它参数
	 */
	public static void onOrder(Context context,String orderId,
			String [] itemList, double [] priceList , int [] numList, double coupon,
			Map map){
		agent.a(context, "MOrder", orderId, itemList, priceList, numList, coupon, map);
	}
	

	/***
	 * 收集add_cart数据
	 * @param context
	 * @param itemId     指点商品id
	 * @param itemPrice  指点商品价格
	 * @param itemNum    指点商品数量
	 */
	public static void onAddCart(Context context, String itemId,
			double itemPrice, int itemNum) {
		Map map = new HashMap();
		JSONObject jsonobject = new JSONObject();
		JSONArray jsonaaray = new JSONArray();
		try {
			// org.json rejects NaN or infinite prices, and then "lst" is sent as "[]".
			jsonobject.put("i", itemId);
			jsonobject.put("p", itemPrice);
			jsonobject.put("n", itemNum);
			jsonaaray.put(jsonobject);
		} catch (JSONException e) {

		}
		// The item goes out as a one-element JSON array string, for example "A1", 9.9 and 2 give
		// [{"i":"A1","p":9.9,"n":2}].
		map.put("lst", jsonaaray.toString());
		agent.b(context, "MAddCart", map);
	}

	/***
	 * 收集add_cart数据
	 * @param context
	 * @param itemId     指点商品id
	 * @param itemPrice  指点商品价格
	 * @param itemNum    指点商品数量
	 */
	public static void onAddCart(Context context, String itemId,
			double itemPrice, int itemNum, Map map) {
		JSONObject jsonobject = new JSONObject();
		JSONArray jsonaaray = new JSONArray();
		try {
			jsonobject.put("i", itemId);
			jsonobject.put("p", itemPrice);
			jsonobject.put("n", itemNum);
			jsonaaray.put(jsonobject);
		} catch (JSONException e) {

		}
		// Writes into the caller's map, which must be non-null and writable; an existing "lst" key
		// is replaced.
		map.put("lst", jsonaaray.toString());
		agent.b(context, "MAddCart", map);
	}
	
	/***
	 *  收集rm_cart数据
	 * @param context
	 * @param itemId
	 */
	public static void onRmCart(Context context, String itemId) {
		Map map = new HashMap();
		map.put("iid", itemId);
		agent.b(context, "MRmCart", map);

	}

	/***
	 * 收集rm_cart数据
	 * @param context
     * @param itemId
	 * @param map 其它参数
	 */
	public static void onRmCart(Context context, String itemId, Map map) {
		// The caller's map is changed in place; an existing "iid" key is overwritten.
		map.put("iid", itemId);
		agent.b(context, "MRmCart", map);

	}

	/***
	 * 收集visit数据
	 * @param context
	 * @param itemId
	 */
	public static void onVisit(Context context, String itemId) {
		Map map = new HashMap();
		map.put("iid", itemId);
		agent.b(context, "MVisit", map);
	}

	/***
	 * 收集visit数据
	 * @param context
	 * @param itemId
	 * @param map 其它参数
	 */
	public static void onVisit(Context context, String itemId, Map map) {
		map.put("iid", itemId);
		agent.b(context, "MVisit", map);
	}

    /***
     * 收集add_item数据
     * @param context
     * @param itemId
     */
  	public static void onAddItem(Context context, String itemId) {
		Map map = new HashMap();
		map.put("iid", itemId);
		agent.a(context, "MAddItem", map);
	}

	/***
	 * 收集add_item数据
	 * @param context
	 * @param itemId
	 * @param map 其它参数
	 */
	public static void onAddItem(Context context, String itemId, Map map) {
		map.put("iid", itemId);
		agent.a(context, "MAddItem", map);
	}
	/***
	 * 收集rm_item数据
	 * @param context 
	 * @param itemId
	 */
  	public static void onRmItem(Context context, String itemId) {
		Map map = new HashMap();
		map.put("iid", itemId);
		agent.a(context, "MRmItem", map);
	}
	/***
	 * 收集rm_item数据
	 * @param context
	 * @param itemId
	 * @param map 其它参数
	 */
	public static void onRmItem(Context context, String itemId, Map map) {
		map.put("iid", itemId);
		agent.a(context, "MRmItem", map);
	}
	/***
	 * 搜索
	 * @param context
	 * @param qstr 搜索字符串
     * @param isEmpty 是否为空
	 */
	@SuppressWarnings("unchecked")
	public static void onSearch(Context context, String qstr,boolean isEmpty) {
	    Map map = new HashMap();
	    map.put("qstr", qstr);
	    // The flag is stored as a Boolean here, but the map overload stores the String "true" or
	    // "false".
	    map.put("emp", isEmpty);
	    agent.a(context, "MSearch", map);
	}
	/***
	 * 搜索
	 * @param context
	 * @param qstr 搜索字符串
	 * @param isEmpty 搜索结果是否为空
	 * @param map 其它参数
	 */
	@SuppressWarnings("unchecked")
	public static void onSearch(Context context, String qstr,boolean isEmpty, Map map) {
        // A failed put, such as on a null or read-only map, is ignored and the search is still
        // sent.
        try {
            map.put("qstr", qstr);
            map.put("emp", String.valueOf(isEmpty));
            
        } catch (Exception e) {
            
        }
        agent.b(context, "MSearch", map);
        
    }

    /***
     * 收集反馈
     * @param context 上下文
     * @param resId  反馈的rec id
     * @param itemId 反馈的item id
     */
    public static void onFeedback(Context context, String resId, String itemId) {
        Map map = new HashMap();
        map.put("rid", resId);
        // "app" is always "mobile_rec" for feedback and replaces any value the caller put there.
        map.put("app", "mobile_rec");
        map.put("iid", itemId);
        agent.a(context, "MFeedBack", map);

    }

    /***
     * 收集反馈
     * @param context 上下文
     * @param resId  反馈的rec id
     * @param itemId 反馈的item id
     * @param map 其它参数
     */
    public static void onFeedback(Context context, String resId, String itemId, Map map) {
        map.put("rid", resId);
        map.put("app", "mobile_rec");
        map.put("iid", itemId);
        agent.b(context, "MFeedBack", map);

    }

	/***
	 * 获取地理信息
	 * 
	 * @param context 上下文
	 * @param lat  纬度
	 * @param lng  经度
	 */
	public static void onPosition(Context context, double lat, double lng) {
        Map map = new HashMap();
	    // Coordinates are sent as text, for example 39.9 becomes "39.9".
	    map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
	    agent.a(context, "MPosition", map);

	}
    /***
     * 获取地理信息
     * @param context 上下文
     * @param lat  纬度
     * @param lng  经度
     * @param map  其它参数
     */
	@SuppressWarnings("unchecked")
	public static void onPosition(Context context, double lat,
			double lng, Map map) {
		// Overwrites "lat" and "lng" in the caller's map, which must be non-null.
		map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
		agent.b(context, "MPosition",map);

	}

	/**
	 * 设置调试模式
	 * @param debug
	 */
	public static void setDebugMode(boolean debug) {
		com.brarizo.mobile.a.a.a().setDebugMode(debug);
	}

	/***
	 * 推荐结果的回调
	 *
	 * <p>
	 * 	外面需要继承此类
	 * </p>
	 *
	 */
	public static abstract class Runnable {
		/**
		 * @param itemId 结果对应的id
		 * @param tgs    结果列表
		 */
		public abstract void run(String itemId, JSONArray tgs);
	};

	/***
	 * 获取推荐结果
	 * @param context
	 * @param tag
	 * @param fromViewCls
	 * @param run 接受返回值方法
	 */
	public  static void recommend(Context context, String tag, Map fromViewCls, final Runnable run){
		// Handler(Callback) binds to the calling thread's Looper and throws if that thread has
		// none, so call this from a thread with a Looper, such as the main thread.
		Handler handler = new Handler(new b_2(run));
		agent.a(context, tag, fromViewCls, handler);
	}

	/***
	 * 获取搜索推荐结果
	 * @param context
	 * @param query 用户的搜索词
	 * @param fromViewCls
	 * @param run 接受返回值方法
	 */
	public static void recommendSearch(Context context, String query, Map fromViewCls, final  Runnable run){
		Handler handler = new Handler(new a_2(run));
		agent.b(context, query, fromViewCls, handler);
	}

	/***
	 * 为WebView设置JS接口
	 * @param context
	 * @param webView
	 */
	public static  void setJSInterface(Context context, final WebView webView)
	{
		q weCatWebView = new q(context, webView);
	}


	/**
	 * 为WebView设置JS接口, 并指定WebChromeClient
	 * @param context
	 * @param webView
	 * @param webChromeClient
	 */
	public static  void setJSInterface(Context context, final WebView webView, final WebChromeClient webChromeClient)
	{
		q weCatWebView = new q(context, webView, webChromeClient) ;
	}

	/***
	 * 收集onKillProcess数据
	 *
	 */
	public static void onKillProcess(Context context) {
		agent.onKillProcess(context);
	}

	/***
     * 收集onReportError数据
     * @param context
     * @param t
     */
    public static void onReportError(Context context, Throwable t) {
        // If no stack trace text comes back, nothing is reported.
        String stackTrace = a.a(t);
        if(stackTrace != null){
            agent.c(context, "MError", stackTrace);
        }
    }
    /***
     * 收集onReportError数据
     * @param context
     * @param errorId 错误id,或错误string
     */
    public static void onReportError(Context context, String errorId) {
        // Null ids are dropped; both error overloads report under the same "MError" type.
        if(errorId != null){
            agent.c(context,"MError" ,errorId);
        }
    }
	
}
