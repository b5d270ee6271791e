/*
 * Contract for a screen that can share an image: it supplies its activity and share info, and
 * shares a bitmap with text, a platform name and a share flag.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

public interface DrawGuessShareHost {
    void shareImage(Bitmap bitmap, String text, String platform, boolean share);

    BaseFragmentActivity getActivity();

    ThirdPartyShareInfo getShareInfo();
}
