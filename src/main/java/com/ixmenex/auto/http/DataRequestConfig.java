/*
 * Mutable holder for the options of one data request: method name, message and handler names,
 * background-load and loading-dialog flags (defaulting to false and true), and a callback for
 * showing results. The fields are public and some also have getters and setters; both routes reach
 * the same state.
 */
package com.ixmenex.auto.http;

/**
 * 数据请求配置器
 * <p/>
 * 主要用于根据情况自动设置请求参数(请求类型，是否显示载入框，是否在后台载入等)
 *
 */


public class DataRequestConfig {

    // 消息的名字
    public String requestType;
    // 调用handler方法的名字
    public String name;
    public String method;
    // 获得数据后要自动显示成view,于是显示该view需要的handler回调接口
    public MyHandlerCallBack handlerCB;
    // 是否后台载入
    public boolean isLoadInbackgroud = false;
    // 是否显示转圈框
    public boolean isShowLoadingDialog = true;
    public int from;
    public boolean isDownload = false;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isLoadInbackgroud() {
        return isLoadInbackgroud;
    }

    public void setLoadInbackgroud(boolean isLoadInbackgroud) {
        this.isLoadInbackgroud = isLoadInbackgroud;
    }

    public boolean isShowLoadingDialog() {
        return isShowLoadingDialog;
    }

    public void setShowLoadingDialog(boolean isShowLoadingDialog) {
        this.isShowLoadingDialog = isShowLoadingDialog;
    }

    /**
     * Callbacks a request config carries. Results are passed as a plain `Object`, so the
     * implementer must cast them to the expected type.
     */
    public static interface MyHandlerCallBack {

        // 转化为你想要的控件
        void inflateContentViews(Object result);

        // 请求成功或失败后回调
        void afterSuccessOrFail();

        // 请求失败时回调
        void errorhandler(ErrorInfo errorInfo);
    }

}
