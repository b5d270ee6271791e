/*
 * Handles the page's isAdReady action by reading adType from the action URL's query and posting it
 * with the game id to the play-station server. Nothing is returned to the page here; the
 * activity's PSGameOnAdAvailableEvent subscriber is what calls onAdReady.
 */
package com.kwai.sogame.subbus.playstation.Intermodalh5;

import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.playstation.data.SceneInfo;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.Map;

class IsAdAvailableHandler implements JsActionHandler {

    final JointOperationH5GameActivity activity;

    IsAdAvailableHandler(JointOperationH5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> map = UrlUtils.parseQuery(url);

        // Without a parsable query nothing is sent.
        if (null == map) {
            return;
        }

        PlayStationClient.getInstance().postNotifyServer(
            "PS.IPC.IsAdAvailable",
            GsonUtils.toJson(
                new SceneInfo(
                    NumberUtils.parseInt(map.get("adType")),
                    activity.gameId
                )
            )
        );
    }
}
