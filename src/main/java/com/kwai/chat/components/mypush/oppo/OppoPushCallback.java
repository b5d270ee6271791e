/*
 * Translates OPPO push SDK result callbacks into calls on PushManager's register listener, tagging
 * each with "oppo" and treating response code 0 as success. Registration, unregistration and tag
 * set/unset map to the register, unregister, subscribe and unsubscribe results. The per-tag
 * SubscribeResult lists are not passed on. When no register listener is set, each callback does
 * nothing.
 */
package com.kwai.chat.components.mypush.oppo;

import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.kwai.chat.components.mypush.core.PushManager;

import java.util.List;

class OppoPushCallback extends PushAdapter {

    /** The OppoPushProvider or OppoPushImpl that registers with it. */
    final Object owner;

    OppoPushCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onRegister(int responseCode, String registerID) {
        if (PushManager.getInstance().getRegisterListener() != null) {
            PushManager.getInstance().getRegisterListener().onRegisterResult("oppo", responseCode == 0, responseCode);
            // Unlike the Xiaomi receiver, the register id is reported as a token only on success.
            if (responseCode == 0) {
                PushManager.getInstance().getRegisterListener().onToken("oppo", registerID);
            }
        }
    }

    @Override
    public void onUnRegister(int responseCode) {
        if (PushManager.getInstance().getRegisterListener() != null) {
            PushManager.getInstance().getRegisterListener().onUnregisterResult("oppo", responseCode == 0, responseCode);
        }
    }

    @Override
    public void onSetTags(int responseCode, List<SubscribeResult> list) {
        if (PushManager.getInstance().getRegisterListener() != null) {
            // Setting tags is reported as a subscribe result, with only the overall response code
            // passed on.
            PushManager.getInstance().getRegisterListener().onSubscribeResult("oppo", responseCode == 0, responseCode);
        }
    }

    @Override
    public void onUnsetTags(int responseCode, List<SubscribeResult> list) {
        if (PushManager.getInstance().getRegisterListener() != null) {
            PushManager.getInstance().getRegisterListener().onUnsubscribeResult("oppo", responseCode == 0, responseCode);
        }
    }
}
