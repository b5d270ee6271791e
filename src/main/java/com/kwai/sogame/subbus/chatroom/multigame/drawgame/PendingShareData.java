package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

/**
 * A draw-guess picture waiting to be shared: the picture, the text shown with it, whether it is
 * shared to a platform (true) or only saved (false), and the platform.
 */
public class PendingShareData {
    public final Bitmap bitmap;
    public final String shareText;
    public final boolean shareMode;
    public final int shareType;

    public PendingShareData(Bitmap bitmap, String shareText, boolean shareMode, int shareType) {
        this.bitmap = bitmap;
        this.shareText = shareText;
        this.shareMode = shareMode;
        this.shareType = shareType;
    }
}
