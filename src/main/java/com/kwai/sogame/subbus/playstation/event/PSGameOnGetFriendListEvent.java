/*
 * Wraps an array of id strings, serialized by Gson under the key "ids" and stored exactly as
 * passed.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 获取到用户列表事件
 *
 */
public class PSGameOnGetFriendListEvent {
    @SerializedName(value = "ids")
    public String[] ids;

    public PSGameOnGetFriendListEvent(String[] ids) {
        this.ids = ids;
    }
}
