/*
 * Holds one data string under the Gson key "data". There is no setter or constructor argument for
 * it, so it is filled reflectively, for example by Gson.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏内购支付
 *
 */
public class PSGamePayEvent {
    @SerializedName(value = "data")
    private String data;

    public String getData() {
        return data;
    }
}
