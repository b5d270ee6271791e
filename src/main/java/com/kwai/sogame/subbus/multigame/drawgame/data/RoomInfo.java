/*
 * Plain copy of an ImGameDrawGuess.RoomInfo, built by fromPb and used as the room part of
 * GameStatusInfo.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class RoomInfo {

    public String roomId;

    public int roomStatus;

    public int leftSeconds;

    public long drawUser;

    public String guessWord;

    public String guessWordHint;

    public boolean chatForbidden;

    /**
     * Null input gives null. Otherwise pb.drawUser must be set, because only its uid is kept,
     * flattened to a long.
     */
    public static RoomInfo fromPb(ImGameDrawGuess.RoomInfo pb){
        if(pb == null){
            return null;
        }
        RoomInfo pbParse = new RoomInfo();
        pbParse.drawUser = pb.drawUser.uid;
        pbParse.guessWord = pb.guessWord;
        pbParse.guessWordHint = pb.guessWordHint;
        pbParse.leftSeconds = pb.leftSeconds;
        pbParse.roomId = pb.roomId;
        pbParse.roomStatus = pb.roomStatus;
        pbParse.chatForbidden = pb.chatForbidden;

        return pbParse;
    }

}
