/*
 * Describes one background choice: its image address, whether the user uploaded it, and whether it
 * is currently selected. Only the selected flag can change after construction.
 */
package com.kwai.sogame.subbus.chatroom.data;

public class ChatRoomBackgroundItem {

    // 图片地址
    private String mBackgroundImage;
    // 是否是用户自定义
    private boolean mIsCustom;
    // 是否已启用
    private boolean mIsSelected;

    /**
     * This constructor leaves mIsSelected false.
     */
    public ChatRoomBackgroundItem(String backgroundImage, boolean isCustom) {
        this.mBackgroundImage = backgroundImage;
        this.mIsCustom = isCustom;
    }

    public ChatRoomBackgroundItem(String backgroundImage, boolean isCustom, boolean isSelected) {
        this.mBackgroundImage = backgroundImage;
        this.mIsCustom = isCustom;
        this.mIsSelected = isSelected;
    }

    public String getBackgroundImage() {
        return mBackgroundImage;
    }

    public boolean isCustom() {
        return mIsCustom;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Selection is the only mutable state, so a list can move its selection by flipping items in
     * place.
     */
    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }

}
