/*
 * Sends a link-mic invite when the Observable is subscribed, on whatever thread it is subscribed
 * on, and drives the enclosing manager's status from the result. It logs in if needed and invites
 * the single current target. A non-null response with data is stored in the manager's current
 * model, which is created if absent, and is then emitted and completed. A successful response
 * moves to the inviting status and either posts a room join or schedules a 30-second timeout
 * message; a failed one returns to the normal status and reports the error. Every outcome disposes
 * the invite disposable and stamps the last invite time.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.linkmic.LinkMicBiz;
import com.kwai.sogame.subbus.linkmic.data.InviteMicRequestResultModel;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusInviting;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusNormal;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

// 发送连麦邀请，并根据结果切换状态机
class LinkMicStatusInternalMgr$6 implements ObservableOnSubscribe<GlobalRawResponse<InviteMicRequestResultModel>> {

    /**
     * Enclosing manager whose fields this task reads and writes directly.
     */
    final LinkMicStatusInternalMgr mgr;

    LinkMicStatusInternalMgr$6(LinkMicStatusInternalMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void subscribe(final ObservableEmitter<GlobalRawResponse<InviteMicRequestResultModel>> emitter)
            throws Exception {
        mgr.getLinkMicImpl().loginIfNecessary();
        final List<Long> targetIds = new ArrayList<Long>();
        // The target is a numeric string. An empty or non-numeric value throws
        // NumberFormatException here, which RxJava's create delivers to the subscriber as onError.
        targetIds.add(Long.parseLong(mgr.mCurrentTalkOrGameTarget));
        final GlobalRawResponse<InviteMicRequestResultModel> response = LinkMicBiz
                .sendInviteMicRequest(targetIds, 1, mgr.mLinkmic.getType(), "");
        if (response == null || response.getData() == null) {
            MyLog.e("LinkMicStatusInternalMgr", " invite error ");
            if (!"".equals(mgr.mCurrentTalkOrGameTarget)) {
                mgr.changeStatus(MicStatusNormal.class);
                // -1 is the code reported when no response or no data came back.
                mgr.notifyLinkMicInviteError(-1, " ");
            }
            mgr.mInviteMicDisposable.dispose();
            mgr.mLastSuccInviteTime = System.currentTimeMillis();
        } else {
            if (response.getData() != null) {
                // The log below prints the new model's id before the response's id is set on it.
                if (mgr.mCurrentLinkMicModel == null) {
                    mgr.mCurrentLinkMicModel = new LinkMicModel();
                    MyLog.d("LinkMicStatusInternalMgr",
                            "LinkMicModel is set (InviteMic) ---- linkMicId = " + mgr.mCurrentLinkMicModel.getLinkMicId());
                }
                mgr.mCurrentLinkMicModel.setInviteSeq(response.getData().getInviteSeq());
                mgr.mCurrentLinkMicModel.setLinkMicId(response.getData().getLinkMicId());
                mgr.mCurrentLinkMicModel.setTargetId(mgr.mCurrentTalkOrGameTarget);
                mgr.mCurrentLinkMicModel
                        .setMicMediaEngine(response.getData().getMicMediaEngine());
                MyLog.v("LinkMicStatusInternalMgr", "testInvite " + mgr.mCurrentLinkMicModel.getLinkMicId() + " targetId:"
                        + mgr.mCurrentLinkMicModel.getTargetId() + " myId:" + MyAccountManager.getInstance().getUserId());
                if (response != null) {
                    if (!"".equals(mgr.mCurrentTalkOrGameTarget)) {
                        if (response.isSuccess()) {
                            mgr.mMicLightParams.setMyMic(true);
                            // The status changes before the reuse check, so both branches below
                            // run in the inviting status.
                            mgr.changeStatus(MicStatusInviting.class);
                            final boolean reuseExistingRoom = (response.getData() != null)
                                    ? response.getData().isReuseExistingRoom() : false;
                            if (reuseExistingRoom) {
                                MyLog.e("LinkMicStatusInternalMgr", " joinRoom from invite--reuse Room");
                                // Both flags are set before the task is posted, so the posted task
                                // sees them.
                                mgr.mInitParams.setAutoMic(true);
                                mgr.mInitParams.setAutoSpeak(true);
                                mgr.mCustomHandlerThread.post(new LinkMicStatusInternalMgr$6$1(this));
                            } else {
                                // 30000 ms, so the invite times out after 30 seconds unless the
                                // message is removed first.
                                mgr.mCustomHandlerThread.sendMessageDelayed(mgr.getCheckoutInviteTimeOutMsg(), 30000L);
                            }
                        } else {
                            mgr.changeStatus(MicStatusNormal.class);
                            mgr.notifyLinkMicInviteError(response.getErrorCode(),
                                    response.getMsg());
                        }
                    }
                }
                mgr.mInviteMicDisposable.dispose();
                mgr.mLastSuccInviteTime = System.currentTimeMillis();
            }
            // Reached only when data is present, and emits exactly one value before completing.
            emitter.onNext(response);
            emitter.onComplete();
        }
    }
}
