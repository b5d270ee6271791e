/*
 * Carries an unread message count under the count key; an object built with the no-arg constructor
 * has a count of 0.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UnreadMsgCountParams {

    public UnreadMsgCountParams() {
    }

    public UnreadMsgCountParams(int count) {
        this.count = count;
    }

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
