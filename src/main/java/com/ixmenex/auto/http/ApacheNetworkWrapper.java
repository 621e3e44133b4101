/*
 * Sends one HTTP request with Apache `DefaultHttpClient` and returns the response body as a UTF-8
 * string. For GET, the params become a URL-encoded query string; for POST, a form body. Headers
 * come from `HttpHeader.getHeaders`, and both timeouts are 60 s. Only status 200 yields a result;
 * any other status throws a bare `IOException`. Each request builds a new client and stores it and
 * the request object in fields, so that `disconnect` can abort them. `requestData` shuts the
 * client's connection manager down in `finally`, whether the call succeeds or throws.
 */
package com.ixmenex.auto.http;

import android.content.Context;

import com.ixmenex.auto.tools.LogPrinter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ApacheNetworkWrapper extends AbstractNetworkWrapper{
    private HttpGet mHttpGet = null;
    private HttpPost mHttpPost = null;
	private DefaultHttpClient mHttpClient = null;
    Context mContext;
    public ApacheNetworkWrapper(int type, Context context){
        super(type);
        this.mContext = context;
    }

    @Override
	public String requestData(String url, HashMap<String, String> params)
            throws IOException {
    	String result = null;
    	try {
    	// Any type other than GET or POST, such as the base default 0, is sent as POST.
    	if (mHttpType == HTTP_TYPE_GET || mHttpType == HTTP_TYPE_POST) {
    		result = doHttpRequest(mHttpType, url, params, mContext);
    	} else {
    		result = doHttpRequest(HTTP_TYPE_POST, url, params, mContext);
    	}
    	} finally {
    		// the client serves this one request: release its connection manager
    		if (mHttpClient != null)
    			mHttpClient.getConnectionManager().shutdown();
    	}
    	return result;
	}

	@Override
	public void disconnect() {
		// The broad catch means a failure while aborting or shutting down is only logged and never
		// reaches the caller.
		try {
			if (mHttpGet != null && !mHttpGet.isAborted()) {
				mHttpGet.abort();
			}
			if (mHttpPost != null && !mHttpPost.isAborted()) {
				mHttpPost.abort();
			}
			mHttpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			LogPrinter.debugError("Error -- > ApacheNetworkWrapper.disconnect : e = " + e.toString());
		}
	}

	private String doHttpRequest(int type, String url, HashMap<String, String> params, Context context) throws IOException
	{
        String result = null;
		if (type == HTTP_TYPE_GET) {
			if (params != null) {
				StringBuffer buffer = new StringBuffer();
				for (String key : params.keySet()) {
					key = key.trim();
					buffer.append(URLEncoder.encode(key, "UTF-8") + "="
							+ URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8") + "&");
				}
				if (buffer.length() != 0)
					buffer.deleteCharAt(buffer.length() - 1);
				// A non-null but empty map still appends "?" with nothing after it. A null map
				// leaves the URL unchanged.
				url = url + "?" + buffer.toString().trim();
			}
			LogPrinter.debugError("get url = " + url);
			mHttpGet = new HttpGet(url);
			setHttpHeaders(mHttpGet, HttpHeader.getHeaders(params, context));

			BasicHttpParams httpparams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpparams, REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpparams, REQUEST_TIMEOUT);
			mHttpClient = new DefaultHttpClient(httpparams);
			HttpResponse response = mHttpClient.execute(mHttpGet);

			// Before throwing on a non-200 status, the entity is consumed so its connection is
			// released.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream is = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
               StringBuffer sb = new StringBuffer();
               String temp = null;
                try {
                // `readLine` strips line breaks, so a multi-line body comes back joined with no
                // separators. The POST path keeps them.
                while (null != (temp = reader.readLine())) {
                    sb.append(temp);
                }
                } finally {
                    reader.close();
                }
                result = sb.toString();
			} else {
                if (response.getEntity() != null)
                    response.getEntity().consumeContent();
                throw new IOException();
			}
        } else if (type == HTTP_TYPE_POST) {
			LogPrinter.debugError("post url = " + url);
			mHttpPost = new HttpPost(url);
			setHttpHeaders(mHttpPost, HttpHeader.getHeaders(params, context));
			if (params != null)
		    {
		        // 设置POST参数   
		        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		        String allParams = "";
		        for (String key : params.keySet()) {
		        	formparams.add(new BasicNameValuePair(key, params.get(key)));
		        	// `allParams` is only used for the log line below. Its values are not encoded.
		        	allParams = allParams + key + "=" + params.get(key) + "&";
				}
				LogPrinter.debugError("params = " + allParams);
				mHttpPost.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));
		    }   
			BasicHttpParams httpparams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpparams, REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpparams, REQUEST_TIMEOUT);
			mHttpClient = new DefaultHttpClient(httpparams);

			HttpResponse response = mHttpClient.execute(mHttpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// `EntityUtils.toString` reads the whole body, line breaks included, decoded as
				// UTF-8.
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
            } else {
				if (response.getEntity() != null)
					response.getEntity().consumeContent();
				throw new IOException();
			}
		}

        return result;

	}

    /**
     * `setHeader` replaces any existing header of the same name, so a repeated key keeps only the
     * last value set.
     */
    private void setHttpHeaders(AbstractHttpMessage httpMessage,
                                Map<String, String> headers) {
    	for (Map.Entry<String, String> entry : headers.entrySet()) {
            httpMessage.setHeader(entry.getKey(), entry.getValue());
        }
    }
}
