/*
 * Groups link-mic event payloads as static nested classes, each wrapping one push model in a
 * public field set by its constructor. The outer class holds no state, so subscribers tell the
 * events apart by nested class. This matters because the leave and cancel-invite events carry the
 * same InviteCancelEvent type.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.subbus.linkmic.data.InviteCancelEvent;
import com.kwai.sogame.subbus.linkmic.data.InviteEvent;
import com.kwai.sogame.subbus.linkmic.data.LinkMicPassThroughInfo;
import com.kwai.sogame.subbus.linkmic.data.LinkMicReadyInfo;
import com.kwai.sogame.subbus.linkmic.data.MicInvitePushModel;

/**
 * 连麦相关的事件
 *
 */
public class LinkMicEvent {
    // 邀请连麦事件
    public static class LinkMicInviteEvent {
        public MicInvitePushModel micInvitePushModel;

        public LinkMicInviteEvent(MicInvitePushModel micInvitePushModel) {
            this.micInvitePushModel = micInvitePushModel;
        }
    }

    // 同意连麦事件
    public static class LinkMicAcceptEvent {
        public InviteEvent accpetMicModel;

        public LinkMicAcceptEvent(InviteEvent acceptMicModel) {
            this.accpetMicModel = acceptMicModel;
        }
    }

    // 退出连麦事件
    public static class LinkMicLeaveEvent {
        /**
         * Same InviteCancelEvent type as in LinkMicCancelInvitePushEvent; only the wrapper class
         * marks this as a leave.
         */
        public InviteCancelEvent micInviteLevelPushModel;

        public LinkMicLeaveEvent(InviteCancelEvent micInviteCancelLevelPushModel) {
            this.micInviteLevelPushModel = micInviteCancelLevelPushModel;
        }
    }

    // 准备连麦事件
    public static class LinkMicReadyEvent {
        public LinkMicReadyInfo micReadyPushModel;

        public LinkMicReadyEvent(LinkMicReadyInfo micReadyPushModel) {
            this.micReadyPushModel = micReadyPushModel;
        }
    }

    // 透传的连麦数据事件
    public static class LinkPassThroughEvent {
        public LinkMicPassThroughInfo micPassThroughModel;

        public LinkPassThroughEvent(LinkMicPassThroughInfo micPassThroughModel) {
            this.micPassThroughModel = micPassThroughModel;
        }
    }

    // 撤销连麦邀请事件
    public static class LinkMicCancelInvitePushEvent {
        /**
         * Shares its payload type with LinkMicLeaveEvent, so dispatch must key on this class, not
         * on the payload type.
         */
        public InviteCancelEvent micInviteCancelPushModel;

        public LinkMicCancelInvitePushEvent(InviteCancelEvent micInviteCancelPushModel) {
            this.micInviteCancelPushModel = micInviteCancelPushModel;
        }
    }
}
