/*
 * Sends a module-router request to the chat room provider's RecoverFloatView action, with the
 * activity as the request's data object.
 */
package com.kwai.sogame.combus.launch;

import android.app.Activity;

import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;

public class MainGateWay {

    public static void recoverFloatView(Activity activity) {
        ModRequest request = ModRequest.obtain()
                .provider("ChatRoomActionProvider")
                .action("RecoverFloatView")
                .dataObject(activity);
        ModRouterCenter.route(request);
    }
}
