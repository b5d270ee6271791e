/*
 * Gson-mapped paging parameters holding an offset and two separate counts. The SerializedName
 * annotations pin the JSON keys, so renaming a Java field does not change the wire format.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.gson.annotations.SerializedName;

public class PageParam {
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
