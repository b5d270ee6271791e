/*
 * Carries the parameters for launching a chat room game: room id, game type, count, title, the
 * Activity to launch from, and a width and height. The constructor sets every field at once, and
 * each one can be replaced afterwards through a setter.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.app.Activity;

public class ChatRoomLaunchParams {
    private String roomId;
    private int gameType;
    private int count;
    private String title;
    private Activity activity;
    private int width;
    private int height;

    public ChatRoomLaunchParams(String roomId, int gameType, int count, String title, Activity activity, int width, int height) {
        this.roomId = roomId;
        this.gameType = gameType;
        this.count = count;
        this.title = title;
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getGameType() {
        return gameType;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Width and height change together, so this class offers no way to update one dimension
     * without the other.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
