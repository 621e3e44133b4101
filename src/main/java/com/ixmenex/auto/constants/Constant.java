/*
 * Static values shared across the app; a few are fixed, and most are written at run time by pages
 * and callbacks.
 */
package com.ixmenex.auto.constants;

/**
 * 全局常量与运行时共享状态
 */
public class Constant {
    // 屏幕宽高与密度，BaseActivity.onCreate 写入
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Starts at 1, so a size scaled before BaseActivity writes the real density keeps its value.
     */
    public static float density = 1;
    // 微信支付成功后由支付回调置为 true，支付结果页读取后清除
    public static boolean weixinpaysuccess = false;
    // 登录时输入的手机号，登录失败跳转时使用
    public static String phonenum = "";
    // 购物车商品数量
    public static String mainShopCartCount = "0";
    // 门店信息请求的名字
    public static final String STOREINFO = "storeinfo";
    // 取消订单后是否返回
    public static boolean Cancelorderflag = false;
}
