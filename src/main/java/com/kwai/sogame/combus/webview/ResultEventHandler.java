/*
 * Relays a page's result to native code by posting an ExtraDataEvent on the event bus, keyed by
 * the fragment's url and extra bundle. Every query parameter is copied into a JSON object, and the
 * payload field (res on success, err otherwise) is Java-escaped first. On status "1" the fragment
 * is then closed.
 */
package com.kwai.sogame.combus.webview;

import android.net.Uri;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.event.ExtraDataEvent;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONObject;

class ResultEventHandler implements JsActionHandler {
    final H5AdjustableWebviewFragment fragment;

    ResultEventHandler(H5AdjustableWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        if (params != null) {
            String status = params.get("status");
            try {
                Uri uri = Uri.parse(url);
                // The JSON copy is built from Android's Uri decoding; the parsed map is used only
                // for status.
                Set<String> set = uri.getQueryParameterNames();
                JSONObject json = new JSONObject();
                // For a repeated key, getQueryParameter returns the first value, so later
                // duplicates are lost.
                for (String s : set) {
                    String value = uri.getQueryParameter(s);
                    json.put(s, value);
                }
                if (!"1".equals(status)) {
                    // A missing err gives null, escapeJava(null) returns null, and put with a null
                    // value removes the key, so err stays absent. A present err has its quotes
                    // backslash-escaped, e.g. {"a":1} becomes {\"a\":1}.
                    String err = json.optString("err", null);
                    json.remove("err");
                    String encodeValue = StringEscapeUtils.escapeJava(err);
                    json.put("err", encodeValue);
                } else {
                    String res = json.optString("res", null);
                    json.remove("res");
                    String encodeValue = StringEscapeUtils.escapeJava(res);
                    json.put("res", encodeValue);
                }
                ExtraDataEvent event = new ExtraDataEvent(fragment.url, fragment.extraBundle, json);
                EventBusUtils.post(event);
            } catch (Exception ex) {
                Logger.error("H5AdjustableWebviewFragment " + ex.getMessage());
            }
            // This check sits outside the try, so a success still closes the fragment even if
            // building or posting the event threw.
            if ("1".equals(status)) {
                fragment.closeFragment();
            }
        }
    }
}
