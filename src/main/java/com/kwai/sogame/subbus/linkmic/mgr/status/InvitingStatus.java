/*
 * Status with code 1 for a user who has sent an invite; entering it sets the init params' position
 * to 2. An invite event (position 0) for the current link-mic id copies users and room into the
 * model, clears pending state messages, turns on auto speak and mic and joins the room. A cancel
 * event (position 1) drops the model, returns to InvitedStatus, disposes the invite, disables the
 * mic state and schedules a delayed join, then shows a toast and posts CloseMicEvent.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.linkmic.data.InviteCancelEvent;
import com.kwai.sogame.subbus.linkmic.data.InviteEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.event.CloseMicEvent;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;

/**
 * Description: 正在发起邀请
 */
public class InvitingStatus extends BaseLinkStatus {

    @Override
    public void onEnterStatus(LinkStatus fromStatus) {
        super.onEnterStatus(fromStatus);
        manager.getInitParams().setPosition (2);
    }

    @Override
    public void onReceiveEvent(int position, LinkMicEvent event) {
        super.onReceiveEvent(position, event);
        // The model may be null, in which case both event branches do nothing.
        LinkMicModel linkMicModel = manager.getLinkMicModel();
        if (position == 0 && event instanceof InviteEvent) {
            InviteEvent model = (InviteEvent) event;
            String roomId = String.valueOf(model.getRoomId());
            if (linkMicModel != null && event.getLinkMicId().equals(linkMicModel.getLinkMicId())) {
                linkMicModel.setToUser(model.getToUser());
                linkMicModel.setFromUser(model.getFromUser());
                linkMicModel.setRoomId(roomId);
                manager.clearStateMessages();
                LinkMicInitParams initParams = manager.getInitParams();
                if (!initParams.isPushToTalk()) {
                    initParams.setMode (2);
                }
                Logger.verbose("StateMachine", "LinkMic joinRoom by Inviting");
                initParams.setAutoSpeak (true);
                initParams.setAutoMic (true);
                manager.joinRoom();
            }
        } else if (position == 1 && event instanceof InviteCancelEvent) {
            if (linkMicModel != null && event.getLinkMicId().equals(linkMicModel.getLinkMicId())) {

                // The model is cleared before switching, so the next status starts with none set;
                // the cancelled event's ids are still passed to joinRoomDelayed.
                manager.setLinkMicModel ((LinkMicModel) null);
                manager.switchStatus(InvitedStatus.class);
                manager.disposeInvite();
                manager.clearStateMessages();
                manager.getMicState().setEnabled(false);
                manager.joinRoomDelayed(event.getLinkMicId(),
                        ((InviteCancelEvent) event).getRoomId(), 2);

                ToastUtils.showToast(R.string.link_mic_cancel_not_talk_about);
                EventBusUtils.post(new CloseMicEvent());
            }
        }
    }

    @Override
    public int getStatusCode() {
        return 1;
    }
}
