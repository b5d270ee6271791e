/*
 * Adapts the OPPO push SDK (PushManager) to the IPush interface. The app id and key come from the
 * two-argument constructor or from checkParams, and register passes them to PushManager along with
 * a callback built around this instance. Register, unregister and both topic methods act only for
 * a non-null context on which PushManager.isSupportPush is true. Any exception thrown inside them
 * is caught and dropped, so callers always see a normal return.
 */
package com.kwai.chat.components.mypush.oppo;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushCallback;
import com.kwai.chat.components.mypush.base.IPush;

import java.util.ArrayList;
import java.util.List;

public class OppoPushImpl implements IPush {
    private String appId;
    private String appKey;
    /**
     * Built together with the instance, so every register call passes the same callback object.
     */
    private PushCallback mPushCallback = new OppoPushCallback(this);

    public static final String PUSH_NAME = "oppo";

    public OppoPushImpl() {
    }

    public OppoPushImpl(String id, String key) {
        appId = id;
        appKey = key;
    }

    @Override
    public boolean checkParams(String[] strings) {
        // Needs exactly two non-empty strings, id then key; appId is stored before the key is
        // checked.
        if (strings == null || strings.length != 2) {
            return false;
        }
        appId = strings[0];
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        appKey = strings[1];
        return !TextUtils.isEmpty(appKey);
    }

    @Override
    public boolean isSupport(Context context) {
        return PushManager.isSupportPush(context);
    }

    @Override
    public void register(Application application) {
        try {
            if (application != null && PushManager.isSupportPush(application.getApplicationContext())) {
                PushManager.getInstance().register(application.getApplicationContext(), appId, appKey, mPushCallback);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void unregister(Context context) {
        try {
            if (context != null && PushManager.isSupportPush(context)) {
                // unRegister takes no context, so the context serves only the support check.
                PushManager.getInstance().unRegister();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void subscribeTopic(Context context, String topic) {
        try{
            if (context != null && PushManager.isSupportPush(context)) {
                // Topics are carried as OPPO tags; a one-element list is built, so "news" is sent
                // as [news].
                List<String> topics = new ArrayList<>();
                topics.add(topic);
                PushManager.getInstance().setTags(topics);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void unsubscribeTopic(Context context, String topic) {
        try{
            if (context != null && PushManager.isSupportPush(context)) {
                // Mirrors subscribeTopic, sending the one-element list to unsetTags.
                List<String> topics = new ArrayList<>();
                topics.add(topic);
                PushManager.getInstance().unsetTags(topics);
            }
        }catch (Exception e){

        }
    }
}
