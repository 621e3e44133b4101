package com.ixmenex.auto.http;

/**
 * 请求出错信息
 */
public class ErrorInfo {
    // 1 网络异常, 2 解析出错, 3 需重启, 4 未知请求, 5 请求出错, 6 HTTP协议异常, 7 未绑定手机, 999 请先登录, 1006 服务器消息
    public int errorCode;
    public String errorMsg;
    // 出错请求的类型 (HttpType)
    public String method;

    public ErrorInfo(int errorCode, String errorMsg, String method) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.method = method;
    }
}
