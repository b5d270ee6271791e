package com.coloros.mcssdk;

import android.content.Context;
import android.os.Build;

import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the OPPO push SDK's client (the SDK is not served and its push service is not
 * rebuilt). Push is supported on the maker's own phones only (the brand of the device). Each call
 * answers its callback with code 0, as the service does: register with the register id of this
 * install, setTags and unsetTags with the tags. No push server sends messages here; a message reaches
 * the app's PushService in the same form (PushService.EXTRA_TYPE, EXTRA_CONTENT).
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushCallback callback;
    private String registerId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return "oppo".equalsIgnoreCase(Build.BRAND);
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.callback = callback;
        if (registerId == null) {
            registerId = UUID.randomUUID().toString();
        }
        callback.onRegister(0, registerId);
    }

    public void unRegister() {
        registerId = null;
        if (callback != null) {
            callback.onUnRegister(0);
        }
    }

    public void setTags(List<String> tags) {
        if (callback != null) {
            callback.onSetTags(0, results(tags));
        }
    }

    public void unsetTags(List<String> tags) {
        if (callback != null) {
            callback.onUnsetTags(0, results(tags));
        }
    }

    private static List<SubscribeResult> results(List<String> tags) {
        List<SubscribeResult> results = new ArrayList<>();
        for (String tag : tags) {
            results.add(new SubscribeResult(tag));
        }
        return results;
    }
}
