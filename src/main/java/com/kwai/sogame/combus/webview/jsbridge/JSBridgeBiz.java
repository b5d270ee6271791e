package com.kwai.sogame.combus.webview.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.HashMap;
import java.util.Map;

public class JSBridgeBiz {
    // URL: jsbridge://action/xxx?param=d
    // 返回值: host(action)
    public static  String getActionFromJSRequestUrl(String url) {
        // A null or empty URL gives EMPTY_STR rather than null.
        if (TextUtils.isEmpty(url)) {
            return JSBridgeConst.EMPTY_STR;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            MyLog.e(e);
        }
        if (uri != null) {
            return uri.getHost();
        }
        return JSBridgeConst.EMPTY_STR;
    }

    // URL: jsbridge://action/xxx?param=d
    // 返回值: host Map<String, String> key0=value0&key1=value1...
    public static  Map<String, String> getParamsFromJSRequestUrl(String url) {
        // Null is returned for an empty URL, a failed parse or a URL with no query.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            MyLog.e(e);
        }
        if (uri != null) {
            // getEncodedQuery() keeps the query encoded, so an encoded "&" or "=" inside a value
            // is split on only after each key and value is decoded.
            String query = uri.getEncodedQuery();
            if (!TextUtils.isEmpty(query)) {
                String[] kvArray = query.split("&");
                if (kvArray != null && kvArray.length > 0) {
                    Map<String, String> kvParams = new HashMap<>();
                    for (int i = 0; i < kvArray.length; i++) {
                        String kvString = kvArray[i];
                        if (!TextUtils.isEmpty(kvString)) {
                            // Limit 2 splits on the first = only, so a=b=c gives key a with value
                            // b=c, and a= gives key a with an empty value.
                            String[] kv = kvString.split("=", 2);
                            // A piece with no =, like flag in a=1&flag, is dropped; a repeated key
                            // keeps its last value.
                            if (kv != null && kv.length == 2) {
                                kvParams.put(Uri.decode(kv[0]), Uri.decode(kv[1]));
                            }
                        }
                    }
                    return kvParams;
                }
            }
        }
        return null;
    }
}
