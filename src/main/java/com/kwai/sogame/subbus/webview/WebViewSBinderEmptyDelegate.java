/*
 * Server handler that implements every handler method as a single debug log line. Callbacks are
 * not stored, commands are not run, and no reply or event reaches any webview client. It extends
 * the same handler base as WebViewSBinderDelegate, so either one can answer the same binder calls.
 */
package com.kwai.sogame.subbus.webview;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.advertisement.event.AdsSceneParams;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent;

public class WebViewSBinderEmptyDelegate extends WebViewServerBinder.WebViewServerHandler {
    /**
     * Single shared instance; the class holds no state, so one object serves every caller.
     */
    static final WebViewSBinderEmptyDelegate INSTANCE = new WebViewSBinderEmptyDelegate();

    @Override
    public void registerCallback(WebViewClientCallback cb) {
        // The callback is dropped and no death link is made, so later events have nowhere to go.
        Logger.d("WebViewSBinderEmptyDelegate", "setWebViewClientCallback");
    }

    @Override
    public void notifyCommand(String command, String params) {
        // Command and params are ignored, so a webview waiting on a callback never gets an answer.
        Logger.d("WebViewSBinderEmptyDelegate", "notifyWebViewServer");
    }

    @Override
    public void requireMyInfo() {
        Logger.d("WebViewSBinderEmptyDelegate", "requireMyInfo");
    }
    @Override
    public void checkAutoRenewStatus() {
        Logger.d("WebViewSBinderEmptyDelegate", "checkAutoRenewStatus");
    }


    @Override
    public void handleClose() {
        Logger.d("WebViewSBinderEmptyDelegate", "notifyClose");
    }

    @Override
    public void handleAutoRenew(boolean autoRenewStatus) {
        Logger.d("WebViewSBinderEmptyDelegate", "returnMyInfoToClient");
    }


    @Override
    public void handleAdsScene(AdsSceneParams event) {
        // Ad results are not forwarded, and no pending playAd callback is kept to answer.
        Logger.d("WebViewSBinderEmptyDelegate", "onEvent(AdsFinishEvent)");
    }

    @Override
    public void handleImagePreviewOk(ImagePreviewOkEvent event) {
        Logger.d("WebViewSBinderEmptyDelegate", "onEvent(ImagePreviewOkEvent)");
    }

    @Override
    public void handleMediaChoose(SeqMediaChooseOkEvent event) {
        Logger.d("WebViewSBinderEmptyDelegate", "onEvent(SeqMediaChooseOkEvent)");
    }

    @Override
    public void handleVideoProcess(AttachmentInfo attachmentInfo) {
        Logger.d("WebViewSBinderEmptyDelegate", "VideoRecordFinishEvent");
    }
}
