/*
 * State with status id 2 that reacts to three event types, but only for events whose link-mic id
 * matches the manager's current model. A ready event with a payload records the member's audio
 * flag, calls checkPassThrough and switches to TalkingStatus. A pass-through event records the
 * member and calls notifyStateChanged without changing state. A leave event marks the member's
 * audio off and notifies.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicBaseData;
import com.kwai.sogame.subbus.linkmic.data.LinkMicLeaveEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicPassThroughEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicReadyEvent;

import org.json.JSONObject;

/**
 * 邀请者已经发起join房间操作，user待accept
 */
public class ConnectingStatus extends BaseStatus {

    @Override
    public void onReceiveEvent(int type, LinkMicBaseData event) {
        super.onReceiveEvent(type, event);

        // The type and the event class must both match; a type-5 event of another class matches no
        // branch and is ignored.
        if (type == 5 && event instanceof LinkMicReadyEvent) {
            // With no current model, or an event for another link-mic id, the event is dropped and
            // nothing changes.
            if (manager.getCurrentModel() != null
                    && event.getLinkMicId().equals(manager.getCurrentModel().getLinkMicId())) {
                String payload = ((LinkMicReadyEvent) event).getPayload();
                // A null or empty payload is ignored, so the state stays at Connecting.
                if (!TextUtils.isEmpty(payload)) {
                    try {
                        JSONObject object = new JSONObject(payload);
                        // optBoolean gives false when the key is missing or not a boolean, e.g.
                        // {"media_open_sound":true} gives true and {} gives false.
                        boolean openAudio = object.optBoolean("media_open_sound");
                        manager.updateMemberState(event.getLinkMicId(), ((LinkMicReadyEvent) event).getJustReadyUid(), openAudio);
                        manager.checkPassThrough();
                        // This switch is reached only if parsing and the manager calls above did
                        // not throw; otherwise the catch logs the error and the state is
                        // unchanged.
                        manager.changeStatus(TalkingStatus.class);
                    } catch (Exception e) {
                        Logger.error("StateMachineLINK_MIC_READY_EVENT:" + e);
                    }
                }
            }
        } else if (type == 4 && event instanceof LinkMicPassThroughEvent) {
            if (manager.getCurrentModel() != null
                    && event.getLinkMicId().equals(manager.getCurrentModel().getLinkMicId())) {
                String payload = ((LinkMicPassThroughEvent) event).getPayload();
                if (!TextUtils.isEmpty(payload)) {
                    try {
                        JSONObject object = new JSONObject(payload);
                        boolean openAudio = object.optBoolean("media_open_sound");
                        manager.updateMemberState(event.getLinkMicId(), ((LinkMicPassThroughEvent) event).getUid(), openAudio);
                        // Unlike the ready branch, this one keeps the state at Connecting.
                        manager.notifyStateChanged();
                    } catch (Exception e) {
                        Logger.error("StateMachineLINK_PASS_THROUGH_EVENT:" + e);
                    }
                }
            }
        } else if (type == 3 && event instanceof LinkMicLeaveEvent) {
            if (manager.getCurrentModel() != null
                    && event.getLinkMicId().equals(manager.getCurrentModel().getLinkMicId())) {
                // A leave has no payload, so the member's audio is set to false directly, with no
                // status change.
                manager.updateMemberState(event.getLinkMicId(), ((LinkMicLeaveEvent) event).getUid(), false);
                manager.notifyStateChanged();
            }
        }
    }

    @Override
    public int getStatusId() {
        return 2;
    }
}
