/*
 * State with status id 3 that handles the same three event types as ConnectingStatus, filtered by
 * the current model's link-mic id. Here a pass-through event with a payload records the member's
 * audio flag and switches straight to TalkingStatus. A ready event records the member, calls
 * checkPassThrough and also switches to TalkingStatus. A leave event only marks that member's
 * audio off and calls notifyStateChanged.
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
 * 正在中转
 */
public class PassThroughStatus extends BaseStatus {

    @Override
    public void onReceiveEvent(int type, LinkMicBaseData event) {
        super.onReceiveEvent(type, event);

        if (type == 4 && event instanceof LinkMicPassThroughEvent) {
            // A missing current model or a different link-mic id drops the event without any
            // change.
            if (manager.getCurrentModel() != null
                    && event.getLinkMicId().equals(manager.getCurrentModel().getLinkMicId())) {
                String payload = ((LinkMicPassThroughEvent) event).getPayload();
                // A null or empty payload is ignored and the state remains PassThrough.
                if (!TextUtils.isEmpty(payload)) {
                    try {
                        JSONObject object = new JSONObject(payload);
                        // The flag defaults to false when the key is absent, e.g. {} marks the
                        // member's audio off.
                        boolean openAudio = object.optBoolean("media_open_sound");
                        manager.updateMemberState(event.getLinkMicId(), ((LinkMicPassThroughEvent) event).getUid(), openAudio);
                        // This branch does not call checkPassThrough or notifyStateChanged before
                        // switching, unlike the ready branch below.
                        manager.changeStatus(TalkingStatus.class);
                    } catch (Exception e) {
                        // A JSON parse failure lands here before changeStatus, so the state stays
                        // PassThrough.
                        Logger.error("StateMachineLINK_PASS_THROUGH_EVENT:" + e);
                    }
                }
            }
        } else if (type == 5 && event instanceof LinkMicReadyEvent) {
            if (manager.getCurrentModel() != null
                    && event.getLinkMicId().equals(manager.getCurrentModel().getLinkMicId())) {
                String payload = ((LinkMicReadyEvent) event).getPayload();
                if (!TextUtils.isEmpty(payload)) {
                    try {
                        JSONObject object = new JSONObject(payload);
                        boolean openAudio = object.optBoolean("media_open_sound");
                        manager.updateMemberState(event.getLinkMicId(), ((LinkMicReadyEvent) event).getJustReadyUid(), openAudio);
                        // Runs after the member update and before the switch to TalkingStatus.
                        manager.checkPassThrough();
                        manager.changeStatus(TalkingStatus.class);
                    } catch (Exception e) {
                        Logger.error("StateMachineLINK_MIC_READY_EVENT:" + e);
                    }
                }
            }
        } else if (type == 3 && event instanceof LinkMicLeaveEvent) {
            if (manager.getCurrentModel() != null
                    && event.getLinkMicId().equals(manager.getCurrentModel().getLinkMicId())) {
                // A leave is recorded with audio off and does not change the status.
                manager.updateMemberState(event.getLinkMicId(), ((LinkMicLeaveEvent) event).getUid(), false);
                manager.notifyStateChanged();
            }
        }
    }

    @Override
    public int getStatusId() {
        return 3;
    }
}
