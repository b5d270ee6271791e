/*
 * State 2, reached after accepting an invitation. Each handled event is ignored unless its model
 * has the expected class and its link-mic id matches the current model. A ready push (type 5)
 * records the friend's sound flag, sends a pass-through message and moves to MicStatusConnected. A
 * pass-through (type 4) only updates the flag and notifies listeners. A cancel or leave push (type
 * 3) turns the friend's light off.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.data.BaseMicModel;
import com.kwai.sogame.subbus.linkmic.data.MicInviteCancelOrLevelPushModel;
import com.kwai.sogame.subbus.linkmic.data.MicPassThroughModel;
import com.kwai.sogame.subbus.linkmic.data.MicReadyPushModel;

import org.json.JSONObject;

/**
 * @desc：成功接受连麦邀请的状态
 */
public class MicStatusAcceptInvite extends BaseMicStatus {

    @Override
    public void onReceiveEvent(int type, BaseMicModel model) {
        super.onReceiveEvent(type, model);
        switch (type) {
            case 5: {
                if (!(model instanceof MicReadyPushModel)) {
                    break;
                }
                // This rejects events for a different link-mic id, or any event arriving when no
                // current model exists.
                if (manager.getModel() == null || !model.getLinkMicId().equals(manager.getModel().getLinkMicId())) {
                    break;
                }
                String payload = ((MicReadyPushModel) model).getPayload();
                if (TextUtils.isEmpty(payload)) {
                    break;
                }
                try {
                    // optBoolean gives false when "media_open_sound" is absent, so a payload like
                    // "{}" marks the friend's mic as off.
                    boolean toggleLight = new JSONObject(payload).optBoolean("media_open_sound");
                    manager.updateFriendMic(model.getLinkMicId(), ((MicReadyPushModel) model).getJustReadyUser(), toggleLight);
                    // The pass-through is sent before the state switch. If the payload is not
                    // valid JSON, the exception skips all three calls and the state stays
                    // AcceptInvite.
                    manager.sendPassThroughMsg();
                    //连麦已经建立
                    manager.changeStatus(MicStatusConnected.class);
                } catch (Exception e) {
                    MyLog.e(TAG + "LINK_MIC_READY_EVENT:" + e);
                }
                break;
            }
            case 4: {
                if (!(model instanceof MicPassThroughModel)) {
                    break;
                }
                if (manager.getModel() == null || !model.getLinkMicId().equals(manager.getModel().getLinkMicId())) {
                    break;
                }
                String payload = ((MicPassThroughModel) model).getPayload();
                if (TextUtils.isEmpty(payload)) {
                    break;
                }
                try {
                    boolean toggleLight = new JSONObject(payload).optBoolean("media_open_sound");
                    // A pass-through names its sender through getTarget, whereas a ready push uses
                    // getJustReadyUser.
                    manager.updateFriendMic(model.getLinkMicId(), ((MicPassThroughModel) model).getTarget(), toggleLight);
                    manager.notifyLinkMicOpenStatusChange();
                } catch (Exception e) {
                    MyLog.e(TAG + "LINK_PASS_THROUGH_EVENT:" + e);
                }
                break;
            }
            case 3: {
                if (!(model instanceof MicInviteCancelOrLevelPushModel)) {
                    break;
                }
                if (manager.getModel() == null || !model.getLinkMicId().equals(manager.getModel().getLinkMicId())) {
                    break;
                }
                //取消点亮
                manager.updateFriendMic(model.getLinkMicId(), ((MicInviteCancelOrLevelPushModel) model).getTarget(), false);
                // The cancel path needs no payload and always passes false for the friend's mic.
                manager.notifyLinkMicOpenStatusChange();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getStatusConst() {
        // Status constant 2, the value equals uses to compare states.
        return 2;
    }
}
