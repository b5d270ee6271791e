/*
 * Status with code 2 from which only a ready event leads to TalkingStatus. A ready event (position
 * 5) for the current link-mic id records the sender's audio flag from the payload, replies with
 * the default payload and switches. A pass-through (position 4) only updates member audio and
 * posts a state update, replying when its type is push-to-talk. A cancel event (position 3) marks
 * the user's audio off.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.InviteCancelEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicPassThroughInfo;
import com.kwai.sogame.subbus.linkmic.data.LinkMicReadyInfo;
import com.kwai.sogame.subbus.linkmic.enums.LinkMicPTTypeEnum;

import org.json.JSONObject;

/**
 * Description: 旁听状态
 */
public class WaitingStatus extends BaseLinkStatus {

    @Override
    public void onReceiveEvent(int position, LinkMicEvent event) {
        super.onReceiveEvent(position, event);
        if (position == 5 && event instanceof LinkMicReadyInfo) {
            // Every branch ignores events for another link-mic id and does nothing while the
            // manager has no model.
            if (manager.getLinkMicModel() != null && event.getLinkMicId()
                    .equals(manager.getLinkMicModel().getLinkMicId())) {
                String payload = ((LinkMicReadyInfo) event).getPayload();
                // An empty payload skips both the audio update and the move to TalkingStatus.
                if (!TextUtils.isEmpty(payload)) {
                    try {
                        JSONObject jsonObject = new JSONObject(payload);
                        // optBoolean returns false when the key is missing, so an absent flag
                        // records the user's audio as off.
                        boolean mediaOpenSound = jsonObject.optBoolean("media_open_sound");
                        manager.updateMemberAudio(event.getLinkMicId(),
                                ((LinkMicReadyInfo) event).getUserId (), mediaOpenSound);
                        manager.sendDefaultPayload();
                        // The default payload goes out before switching, so it is sent while this
                        // status is still current.
                        manager.switchStatus(TalkingStatus.class);

                    } catch (Exception ex) {
                        Logger.error("StateMachine" + "LINK_MIC_READY_EVENT:" + ex);
                    }
                }
            }
        } else if (position == 4 && event instanceof LinkMicPassThroughInfo) {
            if (manager.getLinkMicModel() != null && event.getLinkMicId()
                    .equals(manager.getLinkMicModel().getLinkMicId())) {
                String payload = ((LinkMicPassThroughInfo) event).getPayload();
                if (!TextUtils.isEmpty(payload)) {
                    try {
                        JSONObject json = new JSONObject(payload);
                        boolean mediaOpenSound = json.optBoolean("media_open_sound");
                        manager.updateMemberAudio(event.getLinkMicId(),
                                ((LinkMicPassThroughInfo) event).getUserId (), mediaOpenSound);
                        // A pass-through does not leave this status, unlike in ConnectedStatus.
                        manager.postStateUpdate();

                        // A missing pass_through_type reads as 0 and is checked like any other
                        // value.
                        int passThroughType = json.optInt("pass_through_type", 0);
                        if (LinkMicPTTypeEnum.isPushToTalkType(passThroughType)) {
                            Logger.debug("StateMachine", "rev pt and back pt");
                            manager.sendDefaultPayload();
                        }
                    } catch (Exception ex) {
                        Logger.error("StateMachine" + "LINK_PASS_THROUGH_EVENT:" + ex);
                    }
                }
            }
        } else if (position == 3 && event instanceof InviteCancelEvent) {
            if (manager.getLinkMicModel() != null
                    && (event.getLinkMicId()
                    .equals(manager.getLinkMicModel().getLinkMicId()))) {
                manager.updateMemberAudio(event.getLinkMicId(),
                        ((InviteCancelEvent) event).getUserId (), false);
                manager.postStateUpdate();
            }
        }
    }

    @Override
    public int getStatusCode() {
        return 2;
    }
}
