/*
 * Extracts parts of URL strings through android.net.Uri. Empty input and parse exceptions are
 * logged where relevant and turned into an empty or null result, not thrown.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import java.util.HashMap;
import java.util.Map;

public class UriUtils {

    /**
     * Returns "" for empty input or a parse failure; otherwise returns Uri's host, which can be
     * null when the string has no authority part.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return ("");
        }

        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Logger.logException(e);
        }

        if (uri != null) {
            return uri.getHost();
        }

        return "";
    }

    /**
     * Returns null, not an empty map, when the URL is empty, cannot be parsed or has no query.
     */
    public static Map<String, String> parseQueryParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Logger.logException(e);
        }

        if (uri == null) {
            return null;
        }

        String query = uri.getEncodedQuery();

        if (TextUtils.isEmpty(query)) {
            return null;
        }

        String[] querys = query.split("&");
        if (querys == null || querys.length <= 0) {
            return null;
        }

        Map<String, String> queryParams = new HashMap<>();

        for (int i = 0; i < querys.length; ++i) {
            String queryStr = querys[i];
            if (!TextUtils.isEmpty(queryStr)) {
                // Splits only at the first "=", so "b=x%3Dy" becomes b to "x=y" and "d=" becomes d
                // to "". A part with no "=" is dropped. A repeated key keeps the last value.
                String[] keyVal = queryStr.split("=", 2);
                if (keyVal != null && keyVal.length == 2) {
                    queryParams.put(Uri.decode(keyVal[0]), Uri.decode(keyVal[1]));
                }
            }
        }

        return queryParams;
    }
}
