package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.debug.DebugUtils;

public class ChatRoomLogControl {

    /**
     * Turns on the chat room log switch if it is off and returns its tag.
     *
     * @return the log switch tag
     */
    public static String getLogControlTag() {
        // Nothing here turns the switch back off, so it stays enabled after the first call.
        if (!DebugUtils.getSwitch("log_control_chatroom").isEnabled()) {
            DebugUtils.getSwitch("log_control_chatroom").setEnabled(true);
        }
        return "log_control_chatroom";
    }

}
