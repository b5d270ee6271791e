/*
 * Status with code 4 that never switches status itself and only refreshes member audio for the
 * current link-mic session. A cancel event (position 3) marks that user's audio off, and a
 * pass-through (position 4) or ready (position 5) event sets it from media_open_sound in the JSON
 * payload. Each change is followed by postStateUpdate. A ready event, or a push-to-talk
 * pass-through, is answered with the default payload.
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
 * Description: 对讲状态
 */
public class TalkingStatus extends BaseLinkStatus {

    @Override
    public void onReceiveEvent(int position, LinkMicEvent event) {
        super.onReceiveEvent(position, event);
        if (position == 3 && event instanceof InviteCancelEvent) {
            // Only events whose link-mic id equals the model's are handled; with no model all
            // three branches do nothing.
            if (manager.getLinkMicModel() != null && (event.getLinkMicId()
                    .equals(manager.getLinkMicModel().getLinkMicId()))) {
                manager.updateMemberAudio(event.getLinkMicId(),
                        ((InviteCancelEvent) event).getUserId (), false);
                manager.postStateUpdate();
            }
        } else if (position == 4 && event instanceof LinkMicPassThroughInfo) {
            if (manager.getLinkMicModel() != null && event.getLinkMicId().equals(
                    manager.getLinkMicModel().getLinkMicId())) {

                String payload = ((LinkMicPassThroughInfo) event).getPayload();
                if (!TextUtils.isEmpty(payload)) {
                    try {
                        JSONObject json = new JSONObject(payload);
                        // A missing or non-boolean media_open_sound reads as false, recording that
                        // user's audio as off.
                        boolean mediaOpenSound = json.optBoolean("media_open_sound");
                        manager.updateMemberAudio(event.getLinkMicId(),
                                ((LinkMicPassThroughInfo) event).getUserId (), mediaOpenSound);
                        // The state update is posted before the pass-through type is checked, so
                        // it happens even when no reply is sent.
                        manager.postStateUpdate();

                        int passThroughType = json.optInt("pass_through_type", 0);
                        if (LinkMicPTTypeEnum.isPushToTalkType(passThroughType)) {
                            Logger.debug("StateMachine", "rev pt and back pt");
                            manager.sendDefaultPayload();
                        }
                    } catch (Exception ex) {
                        // A payload that is not valid JSON fails at parsing, so nothing is updated
                        // or sent; the error is only logged.
                        Logger.error("StateMachine", "LINK_PASS_THROUGH_EVENT:" + ex);
                    }
                }
            }
        } else if (position == 5 && event instanceof LinkMicReadyInfo) {
            if (manager.getLinkMicModel() != null && event.getLinkMicId()
                    .equals(manager.getLinkMicModel().getLinkMicId())) {
                String payload = ((LinkMicReadyInfo) event).getPayload();
                if (!TextUtils.isEmpty(payload)) {
                    try {
                        JSONObject json = new JSONObject(payload);
                        boolean mediaOpenSound = json.optBoolean("media_open_sound");
                        manager.updateMemberAudio(event.getLinkMicId(),
                                ((LinkMicReadyInfo) event).getUserId (), mediaOpenSound);
                        manager.postStateUpdate();
                        // Here the ready reply comes after the state update, and no status change
                        // follows.
                        manager.sendDefaultPayload();
                    } catch (Exception ex) {
                        Logger.error("StateMachine", "LINK_MIC_READY_EVENT:" + ex);
                    }
                }
            }
        }
    }

    @Override
    public int getStatusCode() {
        return 4;
    }
}
