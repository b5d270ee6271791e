/*
 * Answers the page's getUserId bridge action by calling its onGetUserId JS function with the user
 * id from the launching intent, as a string.
 */
package com.kwai.sogame.subbus.playstation.Intermodalh5;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.JsCallBuilder;

class GetUserIdHandler implements JsActionHandler {

    final JointOperationH5GameActivity activity;

    GetUserIdHandler(JointOperationH5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        // The id is 0 when the intent carried none, so the page then receives "0".
        activity.jsBridge.callJsFunction(
                new JsCallBuilder()
                        .setMethodName("onGetUserId")
                        .addParam(String.valueOf(activity.userId), String.class)
                        .build()
        );
    }
}
