/*
 * Turns off the chat log control if it is on, and returns that control's key, which is the same
 * string used for both lookups.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.chat.components.debug.DebugUtils;

public class ChatLogControl {

    public static String resetLogControl(){
        if (DebugUtils.getLogControl("log_control_chat").isEnabled()) {
            DebugUtils.getLogControl("log_control_chat").setEnabled(false);
        }
        return "log_control_chat";
    }

}
