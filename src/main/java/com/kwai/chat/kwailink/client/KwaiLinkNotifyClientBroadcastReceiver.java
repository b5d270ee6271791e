/*
 * Receives broadcasts from the link service and routes each action to the client's fallback
 * listener sets. Token, invalid-packet, relogin and push actions are dropped unless they arrive
 * within 100 ms of the EXTRA_ACT_TIME stamp; service-created, message dispatch and state-change
 * actions skip that check. State changes go through one shared notifier, scheduled now and again
 * 500 ms later, which posts onto the global serialized thread and reports the client's live
 * connect state.
 */
package com.kwai.chat.kwailink.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import app.core.Task;
import app.core.ThreadPoolManager;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.UploadLogCommand;
import com.kwai.chat.kwailink.debug.LogControl;

import java.util.ArrayList;

public class KwaiLinkNotifyClientBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "LNClientReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // -1 when the extra is missing; elapsedRealtime minus -1 is then far above 100, so every
        // timed action below is dropped.
        long actionTime = intent.getLongExtra(KwaiLinkConstants.EXTRA_ACT_TIME, -1);

        if (LogControl.isLogEnabled()) {
            Logger.log(TAG, "action=" + action + ", actionTime=" + actionTime);
        }

        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (KwaiLinkConstants.ACTION_LINK_SERVICE_CREATED.equals(action)) {
            if (KwaiLinkClient.getServiceCreatedListener() != null) {
                // The listener callback runs on the shared serialized thread rather than the
                // receiver's thread.
                KwaiLinkGlobal.getSerializedThread().postTask(new Task() {
                    @Override
                    public void execute() {
                        KwaiLinkClient.getServiceCreatedListener().onConnected();
                    }
                });
            }

        } else if (KwaiLinkConstants.ACTION_DISPATCH_MSG.equals(action)) {
            // Untyped list passed as is to every listener; getParcelableArrayListExtra returns
            // null when the extra is absent.
            ArrayList dispatchMsgs = intent.getParcelableArrayListExtra(KwaiLinkConstants.EXTRA_DISPATCH_MSG_ARY);
            for (PacketReceiveListener listener : KwaiLinkClient.getIPCFallbackPacketReceiveListenerSet()) {
                listener.onPacketsReceived(dispatchMsgs);
            }

        } else if (KwaiLinkConstants.ACTION_GET_SERVICE_TOKEN.equals(action)) {
            // Freshness check: stamped at 5000 and handled at 5080 gives 80 and is delivered,
            // while 5120 gives 120 and is dropped. Both sides read the same since-boot clock.
            if (SystemClock.elapsedRealtime() - actionTime < 100) {
                for (LinkEventListener listener : KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                    listener.onLinkEventGetServiceToken();
                }
            }

        } else if (KwaiLinkConstants.ACTION_INVALID_PACKET.equals(action)) {
            if (SystemClock.elapsedRealtime() - actionTime < 100) {
                for (LinkEventListener listener : KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                    listener.onLinkEventInvalidPacket();
                }
            }

        } else if (KwaiLinkConstants.ACTION_INVALID_SERVICE_TOKEN.equals(action)) {
            if (SystemClock.elapsedRealtime() - actionTime < 100) {
                for (LinkEventListener listener : KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                    listener.onLinkEventInvalidServiceToken();
                }
            }

        } else if (KwaiLinkConstants.ACTION_RELOGIN.equals(action)) {
            if (SystemClock.elapsedRealtime() - actionTime < 100) {
                int resultCode = intent.getIntExtra(KwaiLinkConstants.EXTRA_CODE, 0);
                String errorMsg = intent.getStringExtra(KwaiLinkConstants.EXTRA_MSG);
                for (LinkEventListener listener : KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                    listener.onLinkEventRelogin(resultCode, errorMsg);
                }
            }

        } else if (KwaiLinkConstants.ACTION_PUSH_NOTIFIER.equals(action)) {
            if (SystemClock.elapsedRealtime() - actionTime < 100) {
                String serverPush = intent.getStringExtra(KwaiLinkConstants.EXTRA_DATA);

                // The push string is wrapped once, and the same command decides for every listener
                // between onUploadLog and onPushNotify.
                UploadLogCommand uploadLogCommand = new UploadLogCommand(serverPush);

                for (PushNotifierListener listener : KwaiLinkClient.getIPCFallbackPushNotifierListenerSet()) {
                    if (uploadLogCommand.isUploadLog()) {
                        listener.onUploadLog(uploadLogCommand.getExtraData());
                    } else {
                        listener.onPushNotify(uploadLogCommand.getAction(), uploadLogCommand.getExtraData());
                    }
                }
            }

        } else if (KwaiLinkConstants.ACTION_SESSION_MANAGER_STATE_CHANGED.equals(action)) {
            // The notifier is one static object, so a later broadcast overwrites these values
            // before earlier runs have read them.
            stateNotifier.setOldState(intent.getIntExtra(KwaiLinkConstants.EXTRA_OLD_STATE, -1));
            stateNotifier.setNewState(intent.getIntExtra(KwaiLinkConstants.EXTRA_NEW_STATE, -1));

            // Listeners are called twice per broadcast, once now and once after 500 ms, and each
            // run reads the client's state at that moment.
            ThreadPoolManager.schedule(stateNotifier);
            ThreadPoolManager.scheduleDelayed(stateNotifier, 500);

        }
    }

    private static final long ACTION_TIMEOUT_MS = 100;     // 100ms

    private static SessionStateNotifier stateNotifier = new SessionStateNotifier();

    /**
     * Holds the last broadcast old and new states. newState is only logged; listeners get the live
     * connect state instead.
     */
    static class SessionStateNotifier extends ThreadPoolManager.ScheduledRunnable {
        private int oldState;
        private int newState;

        public SessionStateNotifier() {

        }

        @Override
        public void runScheduled() {
            KwaiLinkGlobal.getSerializedThread().postTask(new Task() {
                @Override
                public void execute() {
                    // With no client instance the run only logs and notifies nobody.
                    if (KwaiLinkClient.getInstance() != null) {
                        int currentState = KwaiLinkClient.getInstance().getKwaiLinkConnectState();

                        if (LogControl.isLogEnabled()) {
                            Logger.log(TAG, "old=" + oldState + ", new=" + newState + ", current=" + currentState);
                        }

                        for (LinkEventListener listener : KwaiLinkClient.getIPCFallbackLinkEventListenerSet()) {
                            // Passes the live state as the new one, so both runs for a broadcast
                            // may report different values.
                            listener.onLinkEventConnectStateChanged(oldState, currentState);
                        }
                    } else {
                        if (LogControl.isLogEnabled()) {
                            Logger.log(TAG, "KwaiLinkClient.getInstance() is null");
                        }
                    }
                }
            });
        }

        public void setOldState(int oldState) {
            this.oldState = oldState;
        }

        public void setNewState(int newState) {
            this.newState = newState;
        }
    }
}
