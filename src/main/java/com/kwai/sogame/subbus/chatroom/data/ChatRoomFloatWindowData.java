/*
 * Holds what a floating room window needs: the room id, a color, the member count, the host
 * avatar, an activity reference and a screen position. Setters let one instance be updated in
 * place as the room or position changes.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.app.Activity;

public class ChatRoomFloatWindowData {
    private int color;
    private String hostAvatar;
    private int memberCount;
    private String chatRoomId;
    private int x;
    private int y;
    /**
     * This keeps a direct Activity reference for as long as the data object lives. Replace it with
     * setActivity when the screen changes.
     */
    private Activity activity;

    /**
     * The constructor arguments run in a different order from the fields (color before
     * memberCount, then avatar, activity, x and y), so check the call sites when editing.
     */
    public ChatRoomFloatWindowData(String chatRoomId, int color,
                                   int memberCount, String hostAvatar,
                                   Activity activity, int x, int y) {
        this.chatRoomId = chatRoomId;
        this.color = color;
        this.memberCount = memberCount;
        this.hostAvatar = hostAvatar;
        this.activity = activity;
        this.x = x;
        this.y = y;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public int getColor() {
        return color;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getHostAvatar() {
        return hostAvatar;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * x and y are updated together, so a reader never sees a half-moved position from this call.
     */
    public void setPos(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHostAvatar(String hostAvatar) {
        this.hostAvatar = hostAvatar;
    }
}
