package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IMicCallback;

    /**
     * Callback for closing mic and speaker together. Errors are ignored.
     */
    class LinkMicStatusInternalMgr$13
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$13(LinkMicStatusInternalMgr linkmicstatusinternalmgr) {
            mgr = linkmicstatusinternalmgr;
        }

        public void onSpeakerError(int i, String s) {
        }

        public void onSuccess(Object obj) {
            // mMicLightParams is used without a null check, so it must exist when this success
            // arrives.
            mgr.mMicLightParams.setMyMic(false);
            mgr.mMicLightParams.setMySpeakerOn(false);
            mgr.notifyLinkMicOpenStatusChange();
            mgr.sendPassThroughMsg();
            mgr.mCustomHandlerThread.post(new LinkMicStatusInternalMgr$13$1(this));
        }

        public void onMicError(int i, String s) {
        }
    }
