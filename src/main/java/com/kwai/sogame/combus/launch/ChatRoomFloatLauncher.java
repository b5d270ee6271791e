/*
 * Sends a module action to the chat room provider asking it to restore its floating view, with the
 * activity as the payload.
 */
package com.kwai.sogame.combus.launch;

import android.app.Activity;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;

public class ChatRoomFloatLauncher {

    public static void openRecoverFloatView(Activity activity) {
        ModActions.execute(ModActionRequest.obtain().setActionName("ChatRoomActionProvider").setTarget("RecoverFloatView").setPayload(activity));
    }
}
