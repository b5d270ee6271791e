package com.kwai.sogame.subbus.playstation.Intermodalh5;

import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.subbus.playstation.data.UserIdParams;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

class GetUserInfoHandler implements JsActionHandler {

    final JointOperationH5GameActivity activity;

    GetUserInfoHandler(JointOperationH5GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores the URL and sends only the intent's user id, wrapped in UserIdParams (what the server reads for ShowUserProfile). Nothing is
     * returned to the page here.
     */
    @Override
    public void handle(String url) {
        PlayStationClient.getInstance()
            .postNotifyServer(
                "PS.IPC.ShowUserProfile",
                GsonUtils.toJson(
                    new UserIdParams(
                        String.valueOf(activity.userId)
                    )
                )
            );
    }
}
