/*
 * Stand-in for an internal of the Bfd analytics SDK (com.brarizo.mobile.b.q, not served): lets a
 * WebView's page report events to the agent through the JavaScript object "BfdAgent"
 * (BfdAgent.onEvent(name, jsonText)); sets the given WebChromeClient.
 */
package com.brarizo.mobile.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class q {
    private final Context context;

    public q(Context context, WebView webView) {
        this(context, webView, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public q(Context context, WebView webView, WebChromeClient webChromeClient) {
        this.context = context;
        webView.getSettings().setJavaScriptEnabled(true);
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.addJavascriptInterface(this, "BfdAgent");
    }

    @JavascriptInterface
    public void onEvent(String eventName, String params) {
        JSONObject json;
        try {
            json = params == null ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        b.r().a(context, eventName, json);
    }
}
