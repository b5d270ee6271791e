/*
 * State 0, idle. Only an invite push (type 2) is handled, and only when it comes from the current
 * talk or game target. The push details are copied into the manager's model, creating it if
 * needed. The init parameters are marked as invited (3) and the room is joined. No state change is
 * made in this handler.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.data.BaseMicModel;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.data.MicInvitePushModel;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;

/**
 * 空闲状态，收到当前对象的连麦邀请后加入房间
 */
public class MicStatusNormal extends BaseMicStatus {

    public MicStatusNormal() {}

    /**
     * This constructor sets manager directly, so this state can handle events before onEnterStatus
     * has ever run.
     */
    public MicStatusNormal(LinkMicStatusInternalMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onReceiveEvent(int type, BaseMicModel model) {
        super.onReceiveEvent(type, model);
        switch (type) {
            case 2: {
                if (!(model instanceof MicInvitePushModel)) {
                    break;
                }
                String targetStr = String.valueOf(((MicInvitePushModel) model).getTargetId());
                // The numeric target id is compared as a decimal string. Invites from anyone else
                // are ignored, including when the current target is null.
                if (!targetStr.equals(manager.getCurrentTalkOrGameTarget())) {
                    break;
                }
                // An existing model is reused and its fields overwritten below, so values from an
                // earlier session not set here are kept.
                if (manager.getModel() == null) {
                    manager.setModel(new LinkMicModel());
                }
                manager.getModel().setTargetId(targetStr);
                manager.getModel().setCallType(((MicInvitePushModel) model).getCallType());
                manager.getModel().setPayload(((MicInvitePushModel) model).getPayload());
                manager.getModel().setInviteSeq(((MicInvitePushModel) model).getInviteSeq());
                manager.getModel().setLinkMicId(model.getLinkMicId());
                manager.getModel().setMicMediaEngine(model.getMicMediaEngine());
                //设置为邀请后房间的初始化参数
                final LinkMicInitParams initParams = manager.getInitParams();
                initParams.setInviteInitParam(3);
                // Chat-room sessions keep their room source; other sessions are tagged with source
                // 2 before joining.
                if (!initParams.isChatRoom()) {
                    initParams.setRoomInitSource(2);
                }
                MyLog.v(TAG, "LinkMic joinRoom by be Invited");
                manager.joinRoom();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getStatusConst() {
        // Status constant 0, the value equals uses to compare states.
        return 0;
    }
}
