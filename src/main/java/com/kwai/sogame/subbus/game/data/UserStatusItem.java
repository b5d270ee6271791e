/*
 * Holds one room user's status, uid and gender, built either from a room-management UserStatus
 * protobuf or from a GameMultiUserStatus. A null source leaves the default values.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

/**
 * 用户状态数据
 *
 */
public class UserStatusItem {
    public int status;
    public long uid;
    public int gender;

    public UserStatusItem(ImGameRoomManage.UserStatus pb) {
        if (pb == null) {
            return;
        }

        status = pb.status;
        // pb.user is read directly, so it must be non-null.
        uid = pb.user.uid;
        gender = pb.gender;
    }

    /** The same seat as the room push carries it. */
    public UserStatusItem(GameMultiUserStatus userStatus) {
        if (userStatus == null) {
            return;
        }
        status = userStatus.status;
        uid = userStatus.user;
        gender = userStatus.gender;
    }
}
