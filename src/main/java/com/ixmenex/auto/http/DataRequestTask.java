/*
 * Runs one request through the AsyncTask lifecycle. onPreExecute may show the page's loading
 * dialog. doInBackground sends the request and parses the reply; on any failure it records the
 * error in mErrorInfo and returns null. onPostExecute, on the main thread, chooses success or
 * error handling from mErrorInfo alone, since a parser may itself return null. When the config has
 * a handlerCB the results go there and the page's own handlers are skipped. On cancellation
 * onCancelled runs in place of onPostExecute and only disconnects and closes the dialog.
 */
package com.ixmenex.auto.http;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.LogPrinter;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs one request as execute(4, method (1 GET, 2 POST), parser class, params, HttpType[, request
 * code]). The request goes to HttpType.SERVER_URL + "api/" + HttpType in the background, and the
 * parsed result comes back on the main thread to the page's inflateContentViews, or to the config's
 * handlerCB. The server answers an error as {"response":"error","error":{"code":N,"message":"..."}}.
 */
public class DataRequestTask extends AsyncTask<Object, Integer, Object> {

    private Context mContext;
    private DataRequestConfig mConfig;
    // 后台请求：不显示载入框，出错不弹框
    private boolean mIsLoadInbackgroud;
    /**
     * Stays null until a failure is recorded; onPostExecute treats null as success.
     */
    private ErrorInfo mErrorInfo;
    /**
     * Kept so a successful request can still report its HttpType to afterSuccessOrFail.
     */
    private String mMethod;
    private AbstractNetworkWrapper mNetworkWrapper;

    public DataRequestTask(Context context) {
        this(context, false);
    }

    /**
     * Without a config, this flag alone decides whether the dialog shows and whether
     * onDataRequestError runs.
     */
    public DataRequestTask(Context context, boolean isLoadInbackgroud) {
        mContext = context;
        mIsLoadInbackgroud = isLoadInbackgroud;
    }

    /**
     * config must be non-null; its background flag is copied so the error path in onPostExecute
     * reads it the same way as for the other constructors.
     */
    public DataRequestTask(Context context, DataRequestConfig config) {
        mContext = context;
        mConfig = config;
        mIsLoadInbackgroud = config.isLoadInbackgroud;
    }

    @Override
    protected void onPreExecute() {
        // Without a config the dialog shows unless the task runs in background. With a config it
        // also needs isShowLoadingDialog: for example, isLoadInbackgroud false with
        // isShowLoadingDialog false shows nothing. Only a BaseActivity context can show the
        // dialog.
        boolean showDialog = mConfig == null ? !mIsLoadInbackgroud
                : !mConfig.isLoadInbackgroud && mConfig.isShowLoadingDialog;
        if (showDialog && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoadingDialog(mContext.getString(R.string.loading_prompt));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... params) {
        // Indices 1 to 4 hold the HTTP method, the parser class, the request params and the
        // HttpType.
        int httpType = (Integer) params[1];
        Class<?> parserClass = (Class<?>) params[2];
        // Some pages pass a HashMap<String, Object>: every value is sent as its string form.
        HashMap<String, String> map = new HashMap<String, String>();
        // A null params map sends an empty map; String.valueOf turns a null value into the text
        // "null".
        if (params[3] != null) {
            for (Map.Entry<String, Object> entry : ((HashMap<String, Object>) params[3]).entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String method = (String) params[4];
        mMethod = method;
        try {
            mNetworkWrapper = new ApacheNetworkWrapper(httpType, mContext);
            // The HttpType string is appended to the fixed base URL, and the wrapper built for
            // httpType carries it.
            String response = mNetworkWrapper.requestData(HttpType.SERVER_URL + "api/" + method, map);
            // nextValue yields a JSONObject, a JSONArray or a plain value; only an object is
            // checked for the error envelope.
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONObject && "error".equals(((JSONObject) json).optString("response"))) {
                JSONObject error = ((JSONObject) json).getJSONObject("error");
                // The server's own code and message are passed on, tagged with the HttpType; the
                // parser never runs for such a reply.
                mErrorInfo = new ErrorInfo(error.getInt("code"), error.optString("message"), method);
                return null;
            }
            // The parser class needs an accessible no-argument constructor; otherwise
            // InstantiationException or IllegalAccessException reaches the last catch as code 5.
            Object parser = parserClass.newInstance();
            // An IParser gets the reply wrapped as a node, which needs a top-level object, so an
            // array reply ends as a ClassCastException, code 2. Any other parser is cast to
            // AliParser and given the raw string.
            Object result = parser instanceof IParser
                    ? ((IParser) parser).parse(mContext, new CXJsonNode((JSONObject) json))
                    : ((AliParser) parser).parse(mContext, response);
            // A download request keeps its reply under config.name for BaseActivity.loadLocalJson.
            if (mConfig != null && mConfig.isDownload && mConfig.name != null) {
                // Written only after a successful parse; MODE_PRIVATE replaces any earlier file of
                // that name.
                OutputStream out = mContext.openFileOutput(mConfig.name, Context.MODE_PRIVATE);
                try {
                    out.write(response.getBytes("UTF-8"));
                } finally {
                    // Closed in finally so a failed write still releases the file; the IOException
                    // then reports code 1.
                    out.close();
                }
            }
            return result;
        } catch (ClientProtocolException e) {
            // ClientProtocolException is a subclass of IOException, so it must be caught first to
            // keep its own code 6.
            mErrorInfo = new ErrorInfo(6, e.toString(), method);
        } catch (IOException e) {
            mErrorInfo = new ErrorInfo(1, e.toString(), method);
        } catch (JSONException e) {
            mErrorInfo = new ErrorInfo(2, e.toString(), method);
        } catch (ClassCastException e) {
            mErrorInfo = new ErrorInfo(2, e.toString(), method);
        } catch (com.alibaba.fastjson.JSONException e) {
            mErrorInfo = new ErrorInfo(2, e.toString(), method);
        } catch (ServerCustomException e) {
            // A ServerCustomException keeps just its message, under code 1006.
            mErrorInfo = new ErrorInfo(1006, e.getMessage(), method);
        } catch (MyException e) {
            mErrorInfo = new ErrorInfo(5, e.getMessage(), method);
        } catch (Exception e) {
            mErrorInfo = new ErrorInfo(5, e.toString(), method);
        }
        // Reached only through a catch, and every catch sets mErrorInfo, so it is never null here.
        LogPrinter.debugError("DataRequestTask " + method + " : " + mErrorInfo.errorMsg);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A config callback takes the result in place of the page: first success or error, then
        // afterSuccessOrFail, then the dialog closes. The method returns before any page handler
        // runs.
        if (mConfig != null && mConfig.handlerCB != null) {
            if (mErrorInfo == null) {
                mConfig.handlerCB.inflateContentViews(result);
            } else {
                mConfig.handlerCB.errorhandler(mErrorInfo);
            }
            mConfig.handlerCB.afterSuccessOrFail();
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissLoadingDialog();
            }
            return;
        }
        // Without a callback only a BaseActivity can receive the result; any other context drops
        // it.
        if (!(mContext instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) mContext;
        if (mErrorInfo == null) {
            // the page's loading view (isShowLoadingPage) gives way to its body once data is in
            if (activity.findViewById(R.id.body_layout) != null) {
                activity.findViewById(R.id.load_layout).setVisibility(View.GONE);
                activity.findViewById(R.id.body_layout).setVisibility(View.VISIBLE);
            }
            // closed before the page fills, so a request the page starts there shows its own
            activity.dismissLoadingDialog();
            activity.inflateContentViews(result);
        } else {
            activity.dismissLoadingDialog();
            activity.doErrorhandle(mErrorInfo);
            // doErrorhandle runs for every failure, while onDataRequestError is skipped for
            // background requests, which per the field's note show no error popup.
            if (!mIsLoadInbackgroud) {
                activity.onDataRequestError(mErrorInfo);
            }
        }
        // pages read the request type (and an empty message) here after a success too
        activity.afterSuccessOrFail(mErrorInfo != null ? mErrorInfo : new ErrorInfo(0, "", mMethod));
    }

    @Override
    protected void onCancelled() {
        // The wrapper is null if the task was cancelled before doInBackground created it.
        if (mNetworkWrapper != null) {
            mNetworkWrapper.disconnect();
        }
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).dismissLoadingDialog();
        }
    }
}
