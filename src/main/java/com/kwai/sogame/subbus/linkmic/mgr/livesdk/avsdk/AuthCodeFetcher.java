/*
 * Wraps a blocking auth-code request for one room as an RxJava source. Subscribing calls
 * LinkMicApi.requestAuthCode with the stored room id, then emits the result once and completes. It
 * signals an error instead when the result or its data is null or empty.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.linkmic.LinkMicApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AuthCodeFetcher implements ObservableOnSubscribe<PacketResult<String>> {
    final AvSdkImpl avSdk;
    final String roomId;

    AuthCodeFetcher(AvSdkImpl avSdk, String roomId) {
        this.avSdk = avSdk;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PacketResult<String>> emitter) throws Exception {
        avSdk.logInfo("requestAuthCode  --  roomId = " + roomId);
        PacketResult<String> packetResult = LinkMicApi.requestAuthCode(roomId);
        // If the subscriber disposed during the request, nothing is emitted.
        if (emitter.isDisposed()) {
            return;
        }
        if (packetResult != null && !TextUtils.isEmpty(packetResult.getData())) {
            emitter.onNext(packetResult);
            emitter.onComplete();
        } else {
            emitter.onError(new IllegalAccessException("Can not fetch Auth Buffer!"));
        }
    }
}
