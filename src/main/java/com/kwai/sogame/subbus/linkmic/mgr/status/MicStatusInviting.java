/*
 * State 1, after sending an invitation. Entering sets the invite init parameter to 2. A cancel or
 * leave push (type 1) for the current link-mic id resets everything and returns to
 * MicStatusNormal. An accept push (type 0) copies the peer's payload, call type and target into
 * the model, stops the timeout and joins the room with auto mic and auto speak on. No state change
 * happens in that accept path.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.linkmic.data.BaseMicModel;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.data.MicAccpetPushModel;
import com.kwai.sogame.subbus.linkmic.data.MicInviteCancelOrLevelPushModel;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;

/**
 * @desc：主动发出连麦邀请的状态
 */
public class MicStatusInviting extends BaseMicStatus {

    @Override
    public void onEnterStatus(IMicStatus previousState) {
        super.onEnterStatus(previousState);
        //设置为邀请后房间的初始化参数
        final LinkMicInitParams initParams = manager.getInitParams();
        // The base call must run first, because that is where manager is assigned.
        initParams.setInviteInitParam(2);
    }

    @Override
    public void onReceiveEvent(int type, BaseMicModel model) {
        super.onReceiveEvent(type, model);
        // The model is read once here. internalData still refers to it after case 1 clears the
        // manager's copy with setModel(null).
        final LinkMicModel internalData = manager.getModel();
        switch (type) {
            case 1: {
                if (!(model instanceof MicInviteCancelOrLevelPushModel)) {
                    break;
                }
                if (internalData == null || !model.getLinkMicId().equals(internalData.getLinkMicId())) {
                    break;
                }
                // Cleanup order: clear the model, switch to Normal, dispose resources, cancel the
                // pending timeout and mark our own mic off. Only then is the cancel request sent
                // with code 2 and the toast shown.
                manager.setModel(null);
                manager.changeStatus(MicStatusNormal.class);
                manager.disposeIfNecessary();
                manager.removeTimeOutMsg();
                manager.getMicLightParams().setMyMic(false);

                manager.sendCancelLinkMicInviteReqAsync(model.getLinkMicId(), 2);

                BizUtils.showToastShort(R.string.link_mic_cancel_not_talk_about);
                break;
            }
            case 0: {
                if (!(model instanceof MicAccpetPushModel)) {
                    break;
                }
                // The target id is converted before the id check, which passes only when a model
                // exists and the link-mic ids match.
                String targetStr = String.valueOf(((MicAccpetPushModel) model).getTargetId());
                if (internalData == null || !model.getLinkMicId().equals(internalData.getLinkMicId())) {
                    break;
                }
                internalData.setPayload(((MicAccpetPushModel) model).getPayload());
                internalData.setCallType(((MicAccpetPushModel) model).getCallType());
                internalData.setTargetId(targetStr);
                manager.removeTimeOutMsg();
                final LinkMicInitParams initParams = manager.getInitParams();
                // Chat-room sessions keep their existing room source; other sessions are tagged
                // with source 2.
                if (!initParams.isChatRoom()) {
                    initParams.setRoomInitSource(2);
                }
                MyLog.v(TAG, "LinkMic joinRoom by Inviting");
                // An accepted invitation opens the mic and speaker automatically on join.
                initParams.setAutoMic(true);
                initParams.setAutoSpeak(true);
                manager.joinRoom();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getStatusConst() {
        // Status constant 1, the value equals uses to compare states.
        return 1;
    }
}
