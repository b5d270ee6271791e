/*
 * Parses one anti-addiction JSON object into public fields; the manager caches it and lets play go
 * on only when status is 0.
 */
package com.kwai.sogame.combus.antiaddiction.response;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import org.json.JSONObject;

/**
 * 防沉迷数据类
 */

public class AddictionData {
    /**
     * 用户状态
     */
    public int status;
    /**
     * 提醒状态
     */
    public int remindStatus;
    public String message;
    /**
     * 能否关闭
     */
    public boolean canClose;
    public boolean anonymous;

    /**
     * 提醒方式类型
     */
    public int remindType;

    public AddictionData(String addiction) {
        // Empty or missing input leaves every field at its default, so status is 0, the value
        // checkNotAntiAddictionOrStartActivity lets through.
        if (TextUtils.isEmpty(addiction)) {
            return;
        }
        // Parse errors are only logged; fields read before the failure keep their values.
        try {
            JSONObject object = new JSONObject(addiction);
            status = object.optInt("status");
            remindStatus = object.optInt("remind_status");
            message = object.optString("message");
            canClose = object.optBoolean("canClose");
            anonymous = object.optBoolean("anonymous");
            JSONObject remind_way = object.optJSONObject("remind_way");
            remindType = remind_way.optInt("type");
        } catch (Exception e) {
            Logger.e("AddictionData", e.getMessage());
        }
    }
}
