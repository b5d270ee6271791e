package com.kwai.sogame.subbus.chat.data;

import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;

/**
 * A message of a multiplayer game room. Rooms are addressed by a string id, so the target is kept
 * as a string beside the stored message; the sender's nickname and account type come from the
 * sender's profile.
 */
public class MultiGameRoomMessage extends ChatMessageDataObj {

    private String targetId;
    private String nickName;
    private int accountType;

    public MultiGameRoomMessage(long id) {
        super(id);
    }

    /** Copies the message's values and sets the room id. */
    public MultiGameRoomMessage(ChatMessageDataObj dataObj, String targetId) {
        super(dataObj != null ? dataObj.getId() : 0L);
        if (dataObj != null) {
            updateByContentValues(dataObj.toContentValues());
        }
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
