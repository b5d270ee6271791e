package com.coloros.mcssdk.callback;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

/** Stand-in for the OPPO push SDK's callback adapter: each result is ignored unless overridden. */
public class PushAdapter implements PushCallback {
    @Override
    public void onRegister(int code, String registerId) {
    }

    @Override
    public void onUnRegister(int code) {
    }

    @Override
    public void onSetTags(int code, List<SubscribeResult> results) {
    }

    @Override
    public void onUnsetTags(int code, List<SubscribeResult> results) {
    }
}
