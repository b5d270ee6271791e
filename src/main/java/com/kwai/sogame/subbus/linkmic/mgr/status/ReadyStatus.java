/*
 * Ready state of the link-mic state machine. It handles ready, pass-through and exit pushes, but
 * only for the link-mic id in the manager's current invite payload. A ready push with a mic
 * payload updates the sender's mic flag and moves to ConnectedStatus. Pass-through and exit pushes
 * update one user's mic flag and refresh, staying in Ready.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.GameCancelInfo;
import com.kwai.sogame.subbus.linkmic.data.GamePassThroughInfo;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInfo;
import com.kwai.sogame.subbus.linkmic.data.LinkMicReadyPushInfo;

import org.json.JSONObject;

public class ReadyStatus extends AbstractMicLinkStatus {

    @Override
    public int getStatus() {
        return MicLinkStatusConst.READY;
    }

    @Override
    public void onReceiveEvent(int event, final LinkMicInfo linkMicInfo) {
        super.onReceiveEvent(event, linkMicInfo);
        if (event == MicLinkEventConst.LINK_MIC_READY_EVENT && linkMicInfo instanceof LinkMicReadyPushInfo) {  // 收到连麦准备消息
            // A missing invite payload or a different link-mic id means the push is ignored.
            if (manager.getInvitePayload() != null && linkMicInfo.getLinkMicId().equals(manager.getInvitePayload().getLinkMicId())) {
                String payload = ((LinkMicReadyPushInfo) linkMicInfo).getPayload();
                // An empty payload leaves the state unchanged, even for a ready push.
                if (!TextUtils.isEmpty(payload)) { //包含上麦信息
                    try {
                        JSONObject json = new JSONObject(payload);
                        // optBoolean yields false when media_open_sound is absent.
                        boolean openMic = json.optBoolean("media_open_sound");

                        manager.updateMicState(linkMicInfo.getLinkMicId(), ((LinkMicReadyPushInfo) linkMicInfo).getJustReadyUserId(), openMic);
                        // The mic state is updated and onMicReady runs before the switch, so the
                        // next state starts with current data.
                        manager.onMicReady();
                        manager.switchStatus(ConnectedStatus.class);
                    } catch (Exception e) {
                        // A JSON parse failure logs and stays in Ready, and no mic state changes.
                        Logger.error("StateMachineLINK_MIC_READY_EVENT:" + e);
                    }
                }
            }
        } else if (event == MicLinkEventConst.LINK_PASS_THROUGH_EVENT && linkMicInfo instanceof GamePassThroughInfo) { // 收到连麦透传消息
            if (manager.getInvitePayload() != null && linkMicInfo.getLinkMicId().equals(manager.getInvitePayload().getLinkMicId())) {
                String payload = ((GamePassThroughInfo) linkMicInfo).getPayload();
                if (!TextUtils.isEmpty(payload)) { //包含上麦信息
                    try {
                        JSONObject json = new JSONObject(payload);
                        boolean openMic = json.optBoolean("media_open_sound");

                        manager.updateMicState(linkMicInfo.getLinkMicId(), ((GamePassThroughInfo) linkMicInfo).getUserId(), openMic);
                        // Unlike the ready push, this refreshes mic state without changing status.
                        manager.refreshMicState();
                    } catch (Exception e) {
                        Logger.error("StateMachineLINK_PASS_THROUGH_EVENT:" + e);
                    }
                }
            }
        } else if (event == MicLinkEventConst.LINK_EXITED_EVENT && linkMicInfo instanceof GameCancelInfo) { // 收到连麦成员退出
            if (manager.getInvitePayload() != null && linkMicInfo.getLinkMicId().equals(manager.getInvitePayload().getLinkMicId())) {
                // A user who leaves is always marked mic-off, with no payload needed.
                manager.updateMicState(linkMicInfo.getLinkMicId(), ((GameCancelInfo) linkMicInfo).getUserId(), false);
                manager.refreshMicState();
            }
        }
    }

}
