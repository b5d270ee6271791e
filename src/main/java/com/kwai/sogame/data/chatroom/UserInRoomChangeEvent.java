/*
 * Event object that carries only the unique id given at construction, which never changes
 * afterward.
 */
package com.kwai.sogame.data.chatroom;

public class UserInRoomChangeEvent {
    private int uniqueId;

    public UserInRoomChangeEvent(int uniqueId){
        this.uniqueId = uniqueId;
    }

    public int getUniqueId() {
        return uniqueId;
    }
}
