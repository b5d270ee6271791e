/*
 * Wraps one count under the JSON key count; the no-argument constructor leaves it at 0.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class CountParams {
    @SerializedName("count")
    private int count;

    public CountParams(){}

    public CountParams(int count) {
        this.count = count;
    }
}
