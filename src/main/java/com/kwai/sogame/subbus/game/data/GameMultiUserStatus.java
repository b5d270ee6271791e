/*
 * Copies one user's status, uid and gender from a room UserStatus message. A null message leaves
 * all three at 0.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;

public class GameMultiUserStatus {

    public int status;

    public long user;

    public int gender;

    public GameMultiUserStatus(ImGameRoomManage.UserStatus pb){
        if (pb != null){
            this.status = pb.status;
            this.user = pb.user.uid;
            this.gender = pb.gender;
        }
    }
}
