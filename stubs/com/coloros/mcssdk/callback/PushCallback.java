package com.coloros.mcssdk.callback;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

/** Stand-in for the OPPO push SDK's callback: the results of register, unregister and tags (code 0 is success). */
public interface PushCallback {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetTags(int code, List<SubscribeResult> results);

    void onUnsetTags(int code, List<SubscribeResult> results);
}
