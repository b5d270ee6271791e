/*
 * Copies status, uid and gender from a room user status proto; a null proto leaves all three at
 * zero.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class RoomUserStatus {

    public int status;
    public long uid;
    public int gender;

    public RoomUserStatus(ImGameRoomManage.UserStatus proto) {
        if (proto != null) {
            status = proto.status;
            uid = proto.user.uid;
            gender = proto.gender;
        }
    }

}
