/*
 * Groups six static nested holder classes, each wrapping one link-mic data object in a public
 * field set by its constructor. The outer class has no state, and because the holders are static
 * they are created without an outer instance.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.subbus.linkmic.data.LinkMicAcceptEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInfo;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInvitePush;
import com.kwai.sogame.subbus.linkmic.data.LinkMicLeaveEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicPassThroughEvent;

public class LinkMicDataEvent {

    /**
     * The field is named invite but holds a LinkMicAcceptEvent.
     */
    public static class InviteHolder {
        public LinkMicAcceptEvent invite;

        public InviteHolder(LinkMicAcceptEvent invite) {
            this.invite = invite;
        }
    }

    /**
     * The field is named seat and holds a LinkMicLeaveEvent.
     */
    public static class SeatHolder {
        public LinkMicLeaveEvent seat;

        public SeatHolder(LinkMicLeaveEvent seat) {
            this.seat = seat;
        }
    }

    /**
     * RoomHolder and GuestHolder both wrap a LinkMicInvitePush, so only the holder class tells
     * these two cases apart.
     */
    public static class RoomHolder {
        public LinkMicInvitePush room;

        public RoomHolder(LinkMicInvitePush room) {
            this.room = room;
        }
    }

    /**
     * The field is named apply and holds a LinkMicPassThroughEvent.
     */
    public static class ApplyHolder {
        public LinkMicPassThroughEvent apply;

        public ApplyHolder(LinkMicPassThroughEvent apply) {
            this.apply = apply;
        }
    }

    public static class GuestHolder {
        public LinkMicInvitePush guest;

        public GuestHolder(LinkMicInvitePush guest) {
            this.guest = guest;
        }
    }

    public static class MicHolder {
        public LinkMicInfo mic;

        public MicHolder(LinkMicInfo mic) {
            this.mic = mic;
        }
    }
}
