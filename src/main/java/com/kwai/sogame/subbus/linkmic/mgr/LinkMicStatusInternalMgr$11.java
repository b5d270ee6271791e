package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IMicCallback;

    /**
     * Callback for opening the speaker alone. Only success acts, and it is skipped when there are
     * no light params.
     */
    class LinkMicStatusInternalMgr$11
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$11(LinkMicStatusInternalMgr linkmicstatusinternalmgr) {
            mgr = linkmicstatusinternalmgr;
        }

        public void onSpeakerError(int i, String s) {
        }

        public void onSuccess(Object obj) {
            if (mgr.mMicLightParams != null) {
                mgr.mMicLightParams.setMySpeakerOn(true);
            }
        }

        public void onMicError(int i, String s) {
        }
    }
