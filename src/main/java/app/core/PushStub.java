/*
 * Binder callback stub that parses each push payload string into an UploadLogCommand and routes
 * it. Upload-log commands go to onUploadLog with their extra data; anything else goes to
 * onPushCommand with its action and extra data. An empty payload or a missing listener produces no
 * call.
 */
package app.core;

import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.kwailink.PushNotifierCallBack;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.data.UploadLogCommand;

public class PushStub extends PushNotifierCallBack.PushNotifierCallBackStub {

    private PushNotifierListener listener;

    public PushStub(PushNotifierListener listener) {
        this.listener = listener;
    }

    public void setListener(PushNotifierListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPushNotifier(String pushData) throws RemoteException {
        if (!TextUtils.isEmpty(pushData)) {
            // Parsing runs even when no listener is set, and the result is then discarded.
            UploadLogCommand pushCommand = new UploadLogCommand(pushData);

            if (pushCommand != null && listener != null) {
                if (pushCommand.isUploadLog()) {
                    listener.onUploadLog(pushCommand.getExtraData());
                } else {
                    listener.onPushCommand(pushCommand.getAction(), pushCommand.getExtraData());
                }
            }
        }
    }
}
