/*
 * A Gson-serialized page request for a chat message list, carrying an offset and two counts under
 * JSON keys that equal the field names.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.gson.annotations.SerializedName;

/**
 * 聊天内容列表翻页请求
 *
 */
public class MessagePageQuery {

    /**
     * SerializedName pins the JSON keys, so renaming the fields does not change the wire format.
     */
    @SerializedName("offset")
    private long offset;
    @SerializedName("countForCommon")
    private int countForCommon;
    @SerializedName("countForSpecific")
    private int countForSpecific;

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getCountForCommon() {
        return countForCommon;
    }

    public void setCountForCommon(int countForCommon) {
        this.countForCommon = countForCommon;
    }

    public int getCountForSpecific() {
        return countForSpecific;
    }

    public void setCountForSpecific(int countForSpecific) {
        this.countForSpecific = countForSpecific;
    }
}
