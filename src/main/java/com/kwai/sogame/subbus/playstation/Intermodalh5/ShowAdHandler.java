/*
 * Handles the page's showAd action by reading adType from the action URL's query and asking the
 * play-station server to start that ad for this game. Ad start and end results reach the page
 * through the activity's event subscribers, not through this handler.
 */
package com.kwai.sogame.subbus.playstation.Intermodalh5;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.playstation.data.SceneParams;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.Map;

class ShowAdHandler implements JsActionHandler {

    final JointOperationH5GameActivity activity;

    ShowAdHandler(JointOperationH5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> map = UrlUtils.parseQuery(url);

        // No parsable query means no request is sent.
        if (null == map) {
            return;
        }

        SceneParams sp = new SceneParams(
            NumberUtils.parseInt(
                map.get("adType")
            ),
            ""
        );
        // The game id goes in through the setter; the constructor's second argument is left empty.
        sp.setGameId(activity.gameId);

        PlayStationClient.getInstance().postNotifyServer(
            "PS.IPC.StartPlayAd",
            GsonUtils.toJson(sp)
        );

        Logger.debug(
            "JointOperationH5GameAct",
            "showAd type="
                + (NumberUtils.parseInt(map.get("adType")))
        );
    }
}
