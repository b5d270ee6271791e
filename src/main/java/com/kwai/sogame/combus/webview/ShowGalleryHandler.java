/*
 * Ignores the action URL and opens the game invite dialog from the host activity with fixed
 * arguments 1, 10 and false.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.subbus.game.ui.GameInviteDialog;

class ShowGalleryHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    ShowGalleryHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        GameInviteDialog.showInviteDialog(activity, 1, 10, false);
    }
}
