/*
 * Shows or hides the activity's title bar and top head from the page, based on the visible query
 * value of the action URL.
 */
package com.kwai.sogame.combus.webview;

import android.view.View;

import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;

import java.util.Map;

class VisibilityHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    VisibilityHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String action) {
        Map<String, String> map = UrlUtils.parseQuery(action);
        // A URL without a query changes nothing.
        if (map != null) {
            int visible = NumberUtils.parseInt(map.get("visible"));
            // Only the value 1 shows both views. Any other parsed value, such as 0 or 2, hides
            // both.
            if (1 == visible) {
                activity.titleBar.setVisibility(View.VISIBLE);
                activity.setTopHeadVisible(true);
            } else {
                activity.titleBar.setVisibility(View.GONE);
                activity.setTopHeadVisible(false);
            }
        }
    }

}
