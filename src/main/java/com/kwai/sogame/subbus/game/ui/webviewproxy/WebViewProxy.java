/*
 * Common interface over the two WebView engines, so a game screen can set up, load, pause, resume
 * and release either one. Either engine is added to a layout through getView().
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.view.View;

import com.kwai.sogame.combus.webview.jsbridge.JsBridge;
import com.kwai.sogame.subbus.playstation.Intermodalh5.JointOperationH5GameActivity;

public interface WebViewProxy {
    void loadPage(String url);

    void release();

    void setProgressListener(JointOperationH5GameActivity.PageCallback pageCallback);

    void setup(JsBridge webViewHelper);

    View getView();

    void onPause();

    void onResume();
}
