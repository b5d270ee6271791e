/*
 * Data passed from the dialog to its listener: the bitmap, word hint, share-or-download flag, and
 * platform code (0 for download).
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

public class ChatRoomDrawShareInfo {
    public boolean share;
    public Bitmap bitmap;
    public String hint;
    public int platform;

    public ChatRoomDrawShareInfo(Bitmap bitmap, String hint, boolean share, int platform) {
        this.bitmap = bitmap;
        this.hint = hint;
        this.platform = platform;
        this.share = share;
    }
}
