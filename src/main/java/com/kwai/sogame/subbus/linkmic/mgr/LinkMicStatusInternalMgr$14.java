package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IMicCallback;

    /**
     * Callback for closing only the speaker. Success clears the speaker light when light params
     * exist, and errors are ignored.
     */
    class LinkMicStatusInternalMgr$14
        implements IMicCallback {

        final LinkMicStatusInternalMgr mgr;

        LinkMicStatusInternalMgr$14(LinkMicStatusInternalMgr linkmicstatusinternalmgr) {
            mgr = linkmicstatusinternalmgr;
        }

        public void onSpeakerError(int i, String s) {
        }

        public void onSuccess(Object obj) {
            if (mgr.mMicLightParams != null) {
                mgr.mMicLightParams.setMySpeakerOn(false);
            }
        }

        public void onMicError(int i, String s) {
        }
    }
