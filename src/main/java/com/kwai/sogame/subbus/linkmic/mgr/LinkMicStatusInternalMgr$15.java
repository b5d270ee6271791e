package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IMicCallback;

    /**
     * Callback for closing only the mic. Errors are ignored.
     */
    class LinkMicStatusInternalMgr$15
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$15(LinkMicStatusInternalMgr linkmicstatusinternalmgr) {
            mgr = linkmicstatusinternalmgr;
        }

        public void onSpeakerError(int i, String s) {
        }

        public void onSuccess(Object obj) {
            // mMicLightParams is used without a null check here, unlike the speaker-only
            // callbacks.
            mgr.mMicLightParams.setMyMic(false);
            mgr.notifyLinkMicOpenStatusChange();
            mgr.sendPassThroughMsg();
            mgr.mCustomHandlerThread.post(new LinkMicStatusInternalMgr$15$1(this));
        }

        public void onMicError(int i, String s) {
        }
    }
