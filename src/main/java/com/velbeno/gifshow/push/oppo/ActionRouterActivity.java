/*
 * Receives push-notification launches, copies every extra of the launching intent into a JSON
 * object, passes its string form to the push channel manager's message listener under a fixed
 * channel name, and then closes itself. The same handling runs from onCreate and from onNewIntent,
 * so a relaunch of an instance that is already running is forwarded too.
 */
package com.velbeno.gifshow.push.oppo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.chat.components.mypush.base.PushChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理Oppo推送消息的Activity
 * 将Oppo消息中的Extras信息从Intent中取出来，再传递给推送消息回调
 */
public class ActionRouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * An intent without extras is dropped with no callback. If put throws a JSONException for any
     * value, the loop stops and nothing is forwarded; the exception is only logged.
     */
    private void handleIntent(Intent intent) {
        try {
            JSONObject json = new JSONObject();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    json.put(key, bundle.get(key));
                }
                // With no listener, the message is only logged as an error when a logger exists;
                // otherwise it is lost.
                if (PushChannelManager.getInstance().getMessageListener() != null) {
                    PushChannelManager.getInstance().getMessageListener().onMessage("oppo", json.toString());
                } else {
                    if (PushChannelManager.getInstance().getLogger() != null) {
                        PushChannelManager.getInstance().getLogger().error("push", "Push MessageCallback == null");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on every path, so the activity never stays open after handling the intent.
        finish();
    }
}
