package com.kwai.sogame.subbus.chatroom.data;

import android.app.Activity;

/**
 * What the chat room's floating window shows while the room runs in the background: the room,
 * its member count, the ring colour, the host avatar, the activity it is attached to and its
 * position on screen.
 */
public class ChatRoomFloatData {

    private final String roomId;
    private final int memberCount;
    private final int color;
    private String avatarUrl;
    private Activity activity;
    private int left;
    private int top;

    public ChatRoomFloatData(String roomId, int memberCount, int color, String avatarUrl, Activity activity,
                             int left, int top) {
        this.roomId = roomId;
        this.memberCount = memberCount;
        this.color = color;
        this.avatarUrl = avatarUrl;
        this.activity = activity;
        this.left = left;
        this.top = top;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getColor() {
        return color;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    /** The window was dragged: it keeps its new place on screen. */
    public void setPosition(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
