/*
 * Resolves an H5 page name to its URL; only PAGE_NAME_REALNAME is known.
 */
package com.kwai.sogame.combus.webview;

import android.text.TextUtils;

public class H5PageNameConst {

    public static final String URL_REALNAME_IDENTIFICATION = "https://app.example/realName/identification";

    public static final String PAGE_NAME_REALNAME = "realNameIdentification";

    public static String getUrlByPageName(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return "";
        }
        // The match is case-sensitive, and a null, empty or any other name yields an empty string.
        if (pageName.equals(PAGE_NAME_REALNAME)) {
            return URL_REALNAME_IDENTIFICATION;
        }
        return "";
    }
}
