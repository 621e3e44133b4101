/*
 * Stand-in for an internal of the Smf SDK (com.welreza.net.BaseHttpImp2, not served): the BaseHttp
 * requests as form-encoded POSTs over HttpURLConnection; subclasses may change the parameters
 * before sending (specialHandleParams) and the reply text after reading (read2String). The
 * handler forms run on the SDK's thread pool and post the reply text (or the exception) as
 * msg.obj.
 */
package com.welreza.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welreza.util.SmfThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHttpImp2 implements BaseHttp {

    public HashMap<String, String> specialHandleParams(HashMap<String, String> postParams) {
        return postParams;
    }

    protected String read2String(InputStream stream) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    /** urls: the request goes to the first one. */
    @Override
    public String sendRequest(HashMap<String, String> postParams, String... urls) throws Exception {
        HashMap<String, String> params = specialHandleParams(postParams == null ? new HashMap<String, String>() : postParams);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " from " + urls[0]);
            }
            InputStream in = connection.getInputStream();
            try {
                return read2String(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public String sendRequest(Context context, HashMap<String, String> postParams, String... urls) throws Exception {
        return sendRequest(postParams, urls);
    }

    @Override
    public void sendRequest(Context context, HashMap<String, String> postParams, Handler handler, int filterId, String... urls) {
        Message msg = handler.obtainMessage(filterId);
        sendRequest(context, postParams, handler, msg, urls);
    }

    @Override
    public void sendRequest(Context context, HashMap<String, String> postParams, Handler handler, String... urls) {
        sendRequest(context, postParams, handler, handler.obtainMessage(), urls);
    }

    @Override
    public void sendRequest(Context context, final HashMap<String, String> postParams, final Handler handler,
                            final Message filterMsg, final String... urls) {
        SmfThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain(filterMsg);
                try {
                    msg.obj = sendRequest(postParams, urls);
                } catch (Exception e) {
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        });
    }
}
