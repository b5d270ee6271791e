/*
 * Converts a multiplayer game invite response protobuf into its invite id, invite sequence and
 * media engine type. parsePb forwards to parseInviteResponse, which fills this instance and
 * returns it, or returns null when no argument is given or the first one is of another type.
 * parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameInviteResponse implements PbParser {

    private String inviteId;

    private int mediaEngineType;

    /**
     * 邀请的序列号
     */
    private String inviteSeq;


    public String getInviteId() {
        return inviteId;
    }

    public int getMediaEngineType() {
        return mediaEngineType;
    }

    public String getInviteSeq(){return inviteSeq;}


    /**
     * Only objs[0] is inspected and any further arguments are ignored. Because it writes into this
     * instance and returns it, parsing twice with the same object overwrites the earlier values.
     */
    public GameInviteResponse parseInviteResponse(Object... objs){
        if(objs != null && objs.length > 0){
            if(objs[0] instanceof ImGameRoomManage.MultiPlayerGameInviteResponse){
                ImGameRoomManage.MultiPlayerGameInviteResponse response = (ImGameRoomManage.MultiPlayerGameInviteResponse)objs[0];
                inviteId = response.inviteId;
                inviteSeq = response.inviteSeq;
                mediaEngineType = response.mediaEngineType;
                return this;
            }else{
                return null;
            }
        }
        return null;
    }

    @Override
    public Object parsePb(Object[] params) {
        // The params array is handed on as the varargs array itself.
        return parseInviteResponse(params);
    }

    @Override
    public ArrayList<GameInviteResponse> parsePbArray(Object... params) {
        return null;
    }
}
