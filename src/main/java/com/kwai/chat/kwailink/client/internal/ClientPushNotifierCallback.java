/*
 * Turns push strings from the Binder callback into UploadLogCommand objects and forwards each one
 * to every registered PushNotifierListener, choosing the listener method by the command's
 * upload-log flag. Registration matches the other client callbacks: a lock-guarded set that skips
 * null listeners and ignores duplicates.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.data.UploadLogCommand;

import java.util.HashSet;
import java.util.Iterator;

public class ClientPushNotifierCallback extends IPushNotifierCallback.Stub {

    private final HashSet<PushNotifierListener> mSet = new HashSet<>();

    public ClientPushNotifierCallback(PushNotifierListener listener) {
        addListener(listener);
    }

    public void addListener(PushNotifierListener listener) {
        if (listener != null) {
            synchronized (mSet) {
                mSet.add(listener);
            }
        }
    }

    @Override
    public void onPushNotifier(String notifierData) throws RemoteException {
        // A null or empty push, or any push while pushes are off, is dropped before parsing.
        if (TextUtils.isEmpty(notifierData) || !KwaiLinkClient.isPushEnabled()) {
            return;
        }
        // The string is parsed once per push, before the lock is taken, and the same parsed
        // command is shared by all listeners.
        UploadLogCommand data = new UploadLogCommand(notifierData);
        if (data == null) {
            return;
        }
        // The lock is held through every listener call, so addListener waits while a push is being
        // dispatched.
        synchronized (mSet) {
            Iterator<PushNotifierListener> iterator = mSet.iterator();
            while (iterator.hasNext()) {
                PushNotifierListener daggerHandler = iterator.next();
                // Upload-log actions go to onUploadLog. Every other action goes to
                // onPushNotify along with its action name.
                if (data.isUploadLog()) {
                    daggerHandler.onUploadLog(data.getExtraData());
                } else {
                    daggerHandler.onPushNotify(data.getAction(), data.getExtraData());
                }
            }
        }
    }
}
