/*
 * Event whose public flag holds the isAdd value passed to its constructor.
 */
package com.kwai.sogame.combus.relation.friendrquest.event;

public class FriendStateEvent {
    public boolean flag = false;
    public FriendStateEvent(boolean isAdd) {
        flag = isAdd;
    }
}
