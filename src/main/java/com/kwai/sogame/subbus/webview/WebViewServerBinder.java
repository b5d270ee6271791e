/*
 * Main-process implementation of the server interface. A lazily created singleton handles the
 * client's calls and also subscribes on the event bus to ad, image-preview, media-choice and
 * video-attachment events. Each call or event picks a handler through resolveHandler: the real
 * delegate once the account has loaded, and an empty delegate before then. Callback registration
 * skips that choice and always goes to the real delegate. RemoteExceptions from a handler are
 * logged here and not passed back to the client.
 */
package com.kwai.sogame.subbus.webview;

import android.os.IBinder;
import android.os.RemoteException;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.sogame.combus.advertisement.event.AdsSceneParams;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewServerBinder extends WebViewServer.WebViewServerStub {

    /**
     * volatile so that double-checked locking publishes a fully constructed instance.
     */
    private static volatile WebViewServerBinder instance;

    public static final WebViewServerBinder getInstance() {
        if (instance == null) {
            synchronized (WebViewServerBinder.class) {
                if (instance == null) {
                    instance = new WebViewServerBinder();
                }
            }
        }
        return instance;
    }

    private WebViewServerBinder() {
        Preconditions.checkState(AppContext.isDebug(), "WTF! WebViewServerBinder only run in main process!");
        // Subscribes in the constructor, so event delivery starts only after the first getInstance
        // call.
        EventBusUtils.register(this);
    }

    /**
     * Chosen anew on every call, so requests made after account loading completes reach the real
     * delegate without any re-registration.
     */
    private WebViewServerHandler resolveHandler() {
        if (SogameLaunchInitManager.getInstance().isAccountLoadCompleted()) {
            return WebViewSBinderDelegate.INSTANCE;
        } else {
            return WebViewSBinderEmptyDelegate.INSTANCE;
        }
    }

    public void registerCallback(WebViewClientCallback callback) {
        // Goes to the real delegate even before the account has loaded, so an early registration
        // does not go to the empty delegate.
        WebViewSBinderDelegate.INSTANCE.registerCallback(callback);
    }

    @Override
    public void notifyCommand(String cmd, String payload) {
        try {
            resolveHandler().notifyCommand(cmd, payload);
        } catch (RemoteException e) {
            Logger.e("WebViewServerBinder", "notifyWebViewServer but process died.");
        }
    }

    @Override
    public void requireMyInfo() {
        try {
            resolveHandler().requireMyInfo();
        } catch (RemoteException e) {
            Logger.e("WebViewServerBinder", "requireMyInfo but process died.");
        }
    }

    @Override
    public void checkAutoRenewStatus() {
        try {
            resolveHandler().checkAutoRenewStatus();
        } catch (RemoteException e) {
            Logger.e("WebViewServerBinder", "checkAutoRenewStatus but process died.");
        }
    }

    /**
     * ASYNC runs each subscriber on an event-bus background thread, never on the thread that
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AdsSceneParams event) {
        resolveHandler().handleAdsScene(event);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ImagePreviewOkEvent event) {
        resolveHandler().handleImagePreviewOk(event);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(SeqMediaChooseOkEvent event) {
        resolveHandler().handleMediaChoose(event);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AttachmentInfo event) {
        resolveHandler().handleVideoProcess(event);
    }

    /**
     * Called directly inside the main process, not over Binder.
     */
    public void setAutoRenew(boolean autoRenew) {
        resolveHandler().handleAutoRenew(autoRenew);
    }

    public void notifyClose() {
        resolveHandler().handleClose();
    }

    /**
     * Common base for the real and empty delegates. It adds local handlers for main-process events
     * to the server calls.
     */
    public abstract static class WebViewServerHandler implements WebViewServer {

        public abstract void handleAdsScene(AdsSceneParams sceneParams);

        public abstract void handleImagePreviewOk(ImagePreviewOkEvent imagePreviewOkEvent);

        public abstract void handleVideoProcess(AttachmentInfo event);

        public abstract void handleMediaChoose(SeqMediaChooseOkEvent mediaChooseOk);

        public abstract void handleAutoRenew(boolean autoRenew);

        public abstract void handleClose();

        @Override
        public IBinder asBinder() {
            // Handlers are called directly in this process, and this base provides no binder.
            return null;
        }
    }
}
