package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IRoomCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusNormal;

import io.reactivex.Observable;

    /**
     * Room-quit callback for endMic. Both outcomes unregister the phone listener and call the end
     * callback, so a waiter is always released.
     */
    class LinkMicStatusInternalMgr$16
        implements IRoomCallback {

        final LinkMicStatusInternalMgr mgr;
        final boolean hangUpBySelf;
        final int termianlType;
        final LinkMicStatusInternalMgr.IEndMicSuccCallback callback;

        LinkMicStatusInternalMgr$16(LinkMicStatusInternalMgr linkmicstatusinternalmgr, boolean flag, int i, LinkMicStatusInternalMgr.IEndMicSuccCallback iendmicsucccallback) {
            mgr = linkmicstatusinternalmgr;
            hangUpBySelf = flag;
            termianlType = i;
            callback = iendmicsucccallback;
        }

        public void onSuccess(Object obj) {
            MyLog.w("LinkMicStatusInternalMgr", (new StringBuilder()).append(MyAccountManager.getInstance().getUserId()).append(" quit room onSuccess").toString());
            mgr.mMicLightParams.reset();
            // The status reset and the cleared invite parameter happen only when the quit
            // succeeds; a failure leaves them untouched.
            mgr.changeStatus(MicStatusNormal.class);
            mgr.mInitParams.setInviteInitParam(0);
            // Bridges are cleared only when the user hung up.
            if (hangUpBySelf) {
                mgr.mLinkMicStatusBridgeList.clear();
            }
            // The link mic id is taken now, before the leave request runs on the network
            // scheduler.
            LinkMicModel model = mgr.mCurrentLinkMicModel;
            if (model != null) {
                if (mgr.mCustomHandlerThread != null) {
                    // Pending message 1 is removed before the leave request is sent, and only when
                    // the handler thread exists.
                    mgr.mCustomHandlerThread.removeMessage(1);
                }
                String linkMicId = model.getLinkMicId();
                Observable.create(new LinkMicStatusInternalMgr$16$1(this, linkMicId)).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
            }
            mgr.unregisterPhoneListener();
            if (callback != null) {
                callback.onEndMic();
            }
        }

        public void onError(int i, String s) {
            MyLog.w(
                "LinkMicStatusInternalMgr",
                (new StringBuilder()).append(MyAccountManager.getInstance().getUserId()).append(" quit room fail , reason ").append(s).toString());
            mgr.unregisterPhoneListener();
            if (callback != null) {
                callback.onEndMic();
            }
        }
    }
