/*
 * Holds an offset and two counters that Gson reads and writes under the JSON keys offset,
 * countForCommon and countForSpecific; the @SerializedName values fix those keys, so renaming the
 * fields does not change the stored JSON.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.gson.annotations.SerializedName;

public class ShortCutTipExtraInfo {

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
