package com.kwai.chat.components.mypush.oppo;

import com.heytap.mcssdk.d.f;
import com.kwai.chat.components.mypush.core.PushManager;

import java.util.List;

/**
 * Relays OPPO SDK results to the register listener under the "oppo" tag. Each result counts as
 * success only when responseCode is 0.
 */
class OppoPushCallback extends com.heytap.mcssdk.c.b {

    final OppoPushProvider owner;

    OppoPushCallback(OppoPushProvider owner) {
        this.owner = owner;
    }

    @Override
    public void a(int responseCode, String registerID) {
        if (PushManager.getInstance().getRegisterListener() != null) {
            PushManager.getInstance().getRegisterListener().onRegisterResult("oppo", responseCode == 0, responseCode);
            // The register ID is forwarded as a token only on success. The Xiaomi path forwards it
            // either way.
            if (responseCode == 0) {
                PushManager.getInstance().getRegisterListener().onToken("oppo", registerID);
            }
        }
    }

    @Override
    public void a(int responseCode) {
        if (PushManager.getInstance().getRegisterListener() != null) {
            PushManager.getInstance().getRegisterListener().onUnregisterResult("oppo", responseCode == 0, responseCode);
        }
    }

    @Override
    public void g(int responseCode, List<f> list) {
        // The topic list is ignored; only the response code is reported.
        if (PushManager.getInstance().getRegisterListener() != null) {
            PushManager.getInstance().getRegisterListener().onSubscribeResult("oppo", responseCode == 0, responseCode);
        }
    }

    @Override
    public void h(int responseCode, List<f> list) {
        if (PushManager.getInstance().getRegisterListener() != null) {
            PushManager.getInstance().getRegisterListener().onUnsubscribeResult("oppo", responseCode == 0, responseCode);
        }
    }
}
