package com.welreza.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public interface BaseHttp {
    /**
     * 主要发送网络请求，获取网络数据
     *
     * @param context
     * @param handler
     * @param filterId 该ID在handler中有效
     * @param urls     父类网址用来填充
     */
    public void sendRequest(final Context context, final HashMap<String, String> postParams,
                            final Handler handler, final int filterId, final String... urls);

    /**
     * 同sendRequest ，但提供了传入msg 的接口
     *
     * @param context
     * @param postParams
     * @param handler
     * @param filterMsg  已封装好对应handler 和 msg 的信息msg对象
     * @param urls
     */
    public void sendRequest(final Context context, final HashMap<String, String> postParams,
                            final Handler handler, final Message filterMsg, final String... urls);

    /**
     * 主要发送网络请求，获取网络数据
     *
     * @param context
     * @param handler
     * @param urls    父类网址用来填充
     */
    public void sendRequest(final Context context, final HashMap<String, String> postParams,
                            final Handler handler, final String... urls);

    /**
     * 主要发送网络请求，获取网络数据
     *
     * @param postParams
     * @param urls       父类网址用来填充
     * @return
     * @throws Exception
     */
    public String sendRequest(final HashMap<String, String> postParams, String... urls)
            throws Exception;

    /**
     * 主要发送网络请求，获取网络数据
     *
     * @param context
     * @param postParams
     * @param urls       父类网址用来填充
     * @return
     * @throws Exception
     */
    public String sendRequest(Context context, HashMap<String, String> postParams, String... urls)
            throws Exception;
}
