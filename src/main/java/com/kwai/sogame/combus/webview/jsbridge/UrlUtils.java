/*
 * Parses bridge action URLs with Android's Uri. getHost gives the action name, and parseQuery
 * turns the query into a map of decoded keys and values.
 */
package com.kwai.sogame.combus.webview.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (uri != null) {
            // A parsed URL without a host gives null here, not "".
            return uri.getHost();
        }
        return "";
    }

    public static Map<String, String> parseQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (uri != null) {
            String query = uri.getEncodedQuery();
            if (!TextUtils.isEmpty(query)) {
                String[] params = query.split("&");
                if (params != null && params.length > 0) {
                    Map<String, String> map = new HashMap<>();
                    for (String param : params) {
                        if (!TextUtils.isEmpty(param)) {
                            String[] pair = param.split("=", 2);
                            if (pair != null && pair.length == 2) {
                                map.put(Uri.decode(pair[0]), Uri.decode(pair[1]));
                            }
                        }
                    }
                    return map;
                }
            }
        }
        // null means an empty URL or no query. A query with no valid pair returns an empty map
        // instead.
        return null;
    }

}
