/*
 * Status with code 3 that handles three events, each dropped unless its link-mic id equals the one
 * in the manager's model. A pass-through (position 4) or ready (position 5) event reads
 * media_open_sound from its JSON payload, records that user's audio flag and moves to
 * TalkingStatus. A ready event always answers with the default payload, a pass-through only when
 * its type is push-to-talk. A cancel event (position 3) turns that user's audio off and posts a
 * state update without changing status.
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
 * Description: 已经进入直播连麦间
 */
public class ConnectedStatus extends BaseLinkStatus {

    @Override
    public void onReceiveEvent(int position, LinkMicEvent event) {
        super.onReceiveEvent (position, event);
        if (position == 4 && event instanceof LinkMicPassThroughInfo) {
            if (manager.getLinkMicModel () != null && event.getLinkMicId ()
                    .equals (manager.getLinkMicModel ().getLinkMicId ())) {
                String payload = ((LinkMicPassThroughInfo) event).getPayload ();
                // An empty or null payload skips the whole update, including the status switch.
                if (!TextUtils.isEmpty (payload)) {
                    try {
                        JSONObject json = new JSONObject (payload);
                        // optBoolean gives false when the key is missing or not a boolean, so such
                        // a payload records the user's audio as off.
                        boolean mediaOpenSound = json.optBoolean ("media_open_sound");
                        manager.updateMemberAudio (event.getLinkMicId (),
                                ((LinkMicPassThroughInfo) event).getUserId (), mediaOpenSound);
                        // Here the switch comes before the reply; in the ready branch below the
                        // default payload is sent first.
                        manager.switchStatus (TalkingStatus.class);
                        // A missing pass_through_type defaults to 0, which is then checked with
                        // isPushToTalkType.
                        int passThroughType = json.optInt ("pass_through_type", 0);
                        if (LinkMicPTTypeEnum.isPushToTalkType (passThroughType)) {
                            Logger.debug ("StateMachine", "rev pt and back pt");
                            manager.sendDefaultPayload ();
                        }
                    } catch (Exception ex) {
                        // Invalid JSON fails at parsing, so neither the audio update nor the
                        // switch happens.
                        Logger.error ("StateMachine" + "LINK_PASS_THROUGH_EVENT:" + ex);
                    }
                }
            }
        } else if (position == 5 && event instanceof LinkMicReadyInfo) {
            if (manager.getLinkMicModel () != null && event.getLinkMicId ()
                    .equals (manager.getLinkMicModel ().getLinkMicId ())) {
                String payload = ((LinkMicReadyInfo) event).getPayload ();
                if (!TextUtils.isEmpty (payload)) {
                    try {
                        JSONObject json = new JSONObject (payload);
                        boolean mediaOpenSound = json.optBoolean ("media_open_sound");
                        manager.updateMemberAudio (event.getLinkMicId (),
                                ((LinkMicReadyInfo) event).getUserId (), mediaOpenSound);
                        manager.sendDefaultPayload ();
                        manager.switchStatus (TalkingStatus.class);
                    } catch (Exception ex) {
                        Logger.error ("StateMachine" + "LINK_MIC_READY_EVENT:" + ex);
                    }
                }
            }
        } else if (position == 3 && event instanceof InviteCancelEvent) {
            if (manager.getLinkMicModel () != null && (event.getLinkMicId ()
                    .equals (manager.getLinkMicModel ().getLinkMicId ()))) {
                manager.updateMemberAudio (event.getLinkMicId (),
                        ((InviteCancelEvent) event).getUserId (), false);
                manager.postStateUpdate ();
            }
        }
    }

    @Override
    public int getStatusCode() {
        return 3;
    }
}
