/*
 * Module action that casts its input to an Activity and asks ChatRoomManager to show the chat room
 * mini window in it. It returns code 33024 with no data, and the map and text arguments are
 * unused.
 */
package com.kwai.sogame.subbus.chatroom;

import android.app.Activity;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class RecoverFloatView implements ModAction {
    @Override
    public ModActionResult execute(HashMap<String, String> hashMap, String text, Object o) {
        Activity activity = (Activity) o;
        ChatRoomManager.getInstance().showMiniWindowInActivity(activity);

        return new ModActionResult.Builder().setCode(33024)
                .build();
    }

    @Override
    public String getName() {
        return "RecoverFloatView";
    }
}
