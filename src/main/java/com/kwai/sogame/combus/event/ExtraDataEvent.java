/*
 * Event identified by a string tag, with optional Bundle and JSONObject extras. The constructor
 * stores all three exactly as given, nulls included.
 */
package com.kwai.sogame.combus.event;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 带扩展数据的事件
 *
 */
public class ExtraDataEvent {

    /**
     * 事件标记
     */
    public String tag;

    /**
     * bundle扩展
     */
    public Bundle extras;

    /**
     * JSONObject扩展
     */
    public JSONObject json;

    public ExtraDataEvent(String tag, Bundle extras, JSONObject json) {
        this.tag = tag;
        this.extras = extras;
        this.json = json;
    }
}
