/*
 * Holds one chat room background image URL with a default flag and a selected flag; only the
 * selected flag can change after construction.
 */
package com.kwai.sogame.subbus.chatroom.data;

public class ChatRoomBackground {
    private String imageUrl;
    private boolean defaultFlag;
    private boolean selected;

    /**
     * Selected starts false here; use the three-argument form to set it at creation.
     */
    public ChatRoomBackground(String imageUrl, boolean defaultFlag) {
        this.imageUrl = imageUrl;
        this.defaultFlag = defaultFlag;
    }

    public ChatRoomBackground(String imageUrl, boolean defaultFlag, boolean selected) {
        this.imageUrl = imageUrl;
        this.defaultFlag = defaultFlag;
        this.selected = selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
