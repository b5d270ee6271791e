/*
 * Carries one uid string, set at construction and serialized under "uid". It has a getter and no
 * setter.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * H5显示游戏侧winggo会话事件
 *
 */
public class PSGameShowConversationEvent {
    @SerializedName(value = "uid")
    private String uid;

    public PSGameShowConversationEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
