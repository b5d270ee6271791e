/*
 * Bridge handler that shows or hides the activity's title bar according to a query-string message
 * body.
 */
package com.kwai.sogame.combus.webview;

import android.view.View;

import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;

import java.util.Map;

class NavigationBarHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

     NavigationBarHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String body) {
        Map<String, String> params = UrlUtils.parseQuery(body);
        // A body that cannot be parsed leaves the title bar as it is.
        if (params == null) {
            return;
        }

        // Only a "visible" value that parses to 1 shows the bar; "visible=0" or any other value
        // hides it with GONE, which also frees its layout space.
        if (1 == NumberUtils.parseInt(params.get("visible"))) {
            activity.titleBar.setVisibility(View.VISIBLE);
        } else {
            activity.titleBar.setVisibility(View.GONE);
        }
    }
}
