/*
 * Observable source that cancels a still-pending link-mic invite on timeout; it emits true only
 * when the cancellation happens, and it completes in every case.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.LinkMicBiz;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusNormal;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

    class LinkMicStatusInternalMgr$18$4
        implements ObservableOnSubscribe<Boolean> {

        final LinkMicStatusInternalMgr$18 parent;
        final String msgTarget;

        LinkMicStatusInternalMgr$18$4(LinkMicStatusInternalMgr$18 linkmicstatusinternalmgr$18, String s) {
            parent = linkmicstatusinternalmgr$18;
            msgTarget = s;
        }

        public void subscribe(ObservableEmitter<Boolean> s1)
            throws Exception {
            // Cancels only if a model exists, the current target still equals the msgTarget
            // captured at construction, and the status constant is 1; otherwise the stream
            // completes empty.
            if (parent.mgr.mCurrentLinkMicModel != null && parent.mgr.mCurrentTalkOrGameTarget != null && parent.mgr.mCurrentTalkOrGameTarget.equals(msgTarget) && parent.mgr.mCurStatus.getStatusConst() == 1) {
                MyLog.w("LinkMicStatusInternalMgr", " MSG_CHECK_INVITE_IS_TIME_OUT ");
                parent.mgr.mMicLightParams.setMyMic(false);
                parent.mgr.mInitParams.reset();
                parent.mgr.changeStatus(MicStatusNormal.class);
                // The link-mic id comes from the model, so this request must run before the model
                // is nulled below.
                LinkMicBiz.sendCancelMicInviteRequest(parent.mgr.mCurrentLinkMicModel.getLinkMicId(), 4, "");
                parent.mgr.mCurrentLinkMicModel = null;
                MyLog.d("LinkMicStatusInternalMgr", "LinkMicModel is set Empty(Msg Time Out)");
                s1.onNext(true);
            }
            s1.onComplete();
        }
    }
