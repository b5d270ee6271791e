/*
 * Pairs a log key with a map of string parameters, serialised as key and params. The map is stored
 * by reference, so later changes to the caller's map show up here.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 游戏日志接口参数
 */
public class GameLogParams {

    @SerializedName("key")
    public String key;

    @SerializedName("params")
    public HashMap<String, String> map;

    public GameLogParams(String key, HashMap<String, String> map) {
        this.key = key;
        this.map = map;
    }
}
