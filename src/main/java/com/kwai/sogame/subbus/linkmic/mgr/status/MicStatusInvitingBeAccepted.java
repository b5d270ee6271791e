/*
 * State 3, after our invitation was accepted. Events are ignored unless the model has the expected
 * class and carries the current link-mic id. A pass-through (type 4) or a ready push (type 5)
 * records the friend's sound flag and moves to MicStatusConnected; only the ready path sends a
 * pass-through back. A cancel or leave push (type 3) turns the friend's light off and stays here.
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
 * @desc：发出的连麦邀请已被接受的状态
 */
public class MicStatusInvitingBeAccepted extends BaseMicStatus {

    @Override
    public void onReceiveEvent(int type, BaseMicModel model) {
        super.onReceiveEvent(type, model);
        switch (type) {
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
                    // Missing "media_open_sound" reads as false. A parse failure is caught before
                    // changeStatus, so the state stays InvitingBeAccepted.
                    boolean toggleLight = new JSONObject(payload).optBoolean("media_open_sound");
                    // Unlike the same event in the other states, this path does not call
                    // notifyLinkMicOpenStatusChange before moving to Connected.
                    manager.updateFriendMic(model.getLinkMicId(), ((MicPassThroughModel) model).getTarget(), toggleLight);

                    //连麦已经建立
                    manager.changeStatus(MicStatusConnected.class);
                } catch (Exception e) {
                    MyLog.e(TAG + "LINK_PASS_THROUGH_EVENT:" + e);
                }
                break;
            }
            case 5: {
                if (!(model instanceof MicReadyPushModel)) {
                    break;
                }
                if (manager.getModel() == null || !model.getLinkMicId().equals(manager.getModel().getLinkMicId())) {
                    break;
                }
                String payload = ((MicReadyPushModel) model).getPayload();
                if (TextUtils.isEmpty(payload)) {
                    break;
                }
                try {
                    boolean toggleLight = new JSONObject(payload).optBoolean("media_open_sound");
                    manager.updateFriendMic(model.getLinkMicId(), ((MicReadyPushModel) model).getJustReadyUser(), toggleLight);
                    // Our pass-through is sent before the switch to Connected. The friend then
                    // learns our state even though their ready push reached us first.
                    manager.sendPassThroughMsg();
                    //连麦已经建立
                    manager.changeStatus(MicStatusConnected.class);
                } catch (Exception e) {
                    MyLog.e(TAG + "LINK_MIC_READY_EVENT:" + e);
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
                manager.notifyLinkMicOpenStatusChange();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getStatusConst() {
        // Status constant 3, the value equals uses to compare states.
        return 3;
    }
}
