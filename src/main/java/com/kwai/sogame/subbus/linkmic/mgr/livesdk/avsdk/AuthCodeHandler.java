/*
 * Receives the auth-key result of the Rx fetch that AvSdkImpl.loginAndEnterRoom starts, and
 * carries room entry forward. It holds the room id, auth code, speaker flag, init params and
 * callback captured when the subscription was made. On each emitted value it passes them, with the
 * result's data, to doEnterRoomInternal.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.linkmic.LinkMicContext;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ActionCallback;

import io.reactivex.functions.Consumer;

class AuthCodeHandler implements Consumer {
    final AvSdkImpl sdk;
    final String roomId;
    final String authCode;
    final boolean releaseResource;
    final LinkMicInitParams params;
    final ActionCallback callback;

    AuthCodeHandler(AvSdkImpl sdk, String roomId, String authCode, boolean releaseResource, LinkMicInitParams params, ActionCallback callback) {
        this.sdk = sdk;
        this.roomId = roomId;
        this.authCode = authCode;
        this.releaseResource = releaseResource;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Any value that is not a PacketResult throws ClassCastException here.
        handleAuthCode((PacketResult<String>) o);
    }

    public void handleAuthCode(PacketResult<String> result) throws Exception {
        if (DebugUtils.isDebuggable(LinkMicContext.getContext())) {
            Logger.debug("AvSdkImpl", "fetch authCode succ");
        }

        // result.getData() becomes the authKey that doEnterRoomInternal Base64-decodes. That
        // method posts its work to the main handler, so this call may run on any thread.
        sdk.doEnterRoomInternal(roomId, result.getData(), authCode, releaseResource, params, callback);
    }
}
