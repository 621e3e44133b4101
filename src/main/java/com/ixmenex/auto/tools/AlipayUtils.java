/*
 * Runs an Alipay payment through two chained server requests and then the Alipay SDK. pay goes
 * straight to requestParams when a prepayment id is known; otherwise it calls requestPrepayment
 * first, whose response stores the id and then calls requestParams. requestParams fetches the
 * signed order string, runs PayTask on a new thread and posts the result map to mHandler. The
 * handler then reports success to the AlipaySuccessCallBack or shows a toast. The Activity is held
 * in a static field, so each new instance replaces it for all instances.
 */
package com.ixmenex.auto.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixmenex.auto.bean.AlipayParamsBean;
import com.ixmenex.auto.bean.PrepayIdBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.AlipayParamsParser;
import com.ixmenex.auto.parse.PrepayIdParser;
import com.alipay.pay.AuthResult;
import com.alipay.pay.PayResult;
import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

public class AlipayUtils {
    private static Activity mContext;
    private static AlipayUtils mPayUtils;
    public static final String PARTNER = "YOUR_PARTNER_ID";
    public static final String SELLER = "seller@shop.example";
    public static final String appID = "YOUR_APP_ID";
    public static final String NOTIFY_URL = "https://www.shop.example/apppay/alipay_notify";
    private String accesstoken;
    private AliLoginSuccessCallBack aliLoginSuccessCallBack;

    /**
     * Set by pay, and overwritten when requestPrepayment receives an id from the server.
     */
    private String prepayment_id;
    /**
     * 支付完成回调接口
     */
    public AlipaySuccessCallBack alipaySuccessCallBack;
    protected AlipayParamsBean alipayParamsBean;

    /**
     * 支付完成 回调接口
     */
    public interface AlipaySuccessCallBack {
        public void alipaySuccess(String resultStr);
    }

    /**
     * 支付宝登录成功回调接口
     */
    public interface AliLoginSuccessCallBack {
        public void aliloginSuccess(AuthResult authResult);
    }

    /**
     * The context must be an Activity, since it is cast and later passed to PayTask and the
     * toasts. mHandler is built with the instance on the constructing thread's Looper, so create
     * this on a thread that has a Looper, such as the main thread.
     */
    public AlipayUtils(Context context) {
        this.mContext = (Activity) context;
        accesstoken = SharedPreferencesTools.getInstance(context).getString("accesstoken");
    }

    public void pay(String orderid, String prepayment_id, String type, AlipaySuccessCallBack alipaySuccessCallBack) {
        this.alipaySuccessCallBack = alipaySuccessCallBack;
        this.prepayment_id = prepayment_id;
        // TextUtils.isEmpty treats null and "" alike, so either one makes the prepayment request
        // run first.
        if (TextUtils.isEmpty(prepayment_id))
            requestPrepayment(orderid, type);
        else {
            requestParams(orderid, prepayment_id);
        }
    }

    /**
     * <p>
     * 支付宝
     */
    public void requestParams(String orderid, String prepayment_id) {

        DataRequestConfig config = new DataRequestConfig();
        config.from = 1;
        config.handlerCB = new DataRequestConfig.MyHandlerCallBack() {
            @Override
            public void inflateContentViews(Object data) {
                // Only a parsed AlipayParamsBean starts payment; any other response type is
                // ignored with no callback or toast.
                if (data instanceof AlipayParamsBean) {
                    alipayParamsBean = (AlipayParamsBean) data;
                    if (alipayParamsBean == null)
                        return;
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(mContext);
                            // The result map is sent back through mHandler, so handleMessage reads
                            // it and shows toasts on the handler's thread rather than on this
                            // worker thread.
                            Map<String, String> result = alipay.payV2(alipayParamsBean.data, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void errorhandler(ErrorInfo errorcode) {
                // A failed signing request only shows a toast; the success callback is not called.
                Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void afterSuccessOrFail() {
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);
        params.put("prepayment_id", prepayment_id);
        DataRequestTask mRequestTask = new DataRequestTask(mContext, config);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AlipayParamsParser.class, params,
                HttpType.ALIPAY_SIGNATURES, 100);

    }

    /**
     * Asks the server for a prepayment id, sending the order id as id and the payment kind as
     * type. It then chains into requestParams with the returned id.
     */
    public void requestPrepayment(String orderid, String payment) {

        DataRequestConfig config = new DataRequestConfig();
        config.from = 1;
        config.handlerCB = new DataRequestConfig.MyHandlerCallBack() {
            @Override
            public void inflateContentViews(Object data) {
                if (data instanceof PrepayIdBean) {
                    PrepayIdBean prepayIdBean = (PrepayIdBean) data;
                    // A response without data ends the flow silently, with neither a toast nor a
                    // callback.
                    if (prepayIdBean == null || prepayIdBean.data == null)
                        return;
                    // The id is stored in the field before the next request, so the instance keeps
                    // the id the server issued.
                    prepayment_id = prepayIdBean.data.prepayment_id;
                    requestParams(orderid, prepayment_id);
                }
            }

            @Override
            public void errorhandler(ErrorInfo errorcode) {
                Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void afterSuccessOrFail() {
            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", orderid);
        params.put("type", payment);
        DataRequestTask mRequestTask = new DataRequestTask(mContext, config);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PrepayIdParser.class, params,
                HttpType.PREPAYID, 100);

    }

    /**
     * Message codes for mHandler. The payment thread sends SDK_PAY_FLAG, and the handler also has
     * a branch for SDK_AUTH_FLAG.
     */
    public static final int SDK_PAY_FLAG = 1;

    public static final int SDK_CHECK_FLAG = 2;

    public static final int SDK_AUTH_FLAG = 3;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // Only status "9000" reaches alipaySuccessCallBack, which pay must have set
                    // beforehand. Every other status ends in a toast, so the caller hears nothing
                    // on failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //支付成功
                        alipaySuccessCallBack.alipaySuccess("支付成功");


                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                        // 其余非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000"))
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        else Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }

                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Login succeeds only when both the status and the result code match;
                    // aliLoginSuccessCallBack then receives the parsed AuthResult.
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 回调登录成功
                        aliLoginSuccessCallBack.aliloginSuccess(authResult);

                    } else {
                        // The failure toast appends the text of the raw result map after the
                        // message.
                        Toast.makeText(mContext, "登录失败，请重试！" + msg.obj, Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

}
