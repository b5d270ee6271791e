package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

/**
 * Contract for a screen that renders share images and supplies the activity and share info.
 */
public interface DrawGuessShareHost {
    void shareImage(Bitmap bgPic, String bgUrl, String text, boolean isSaveImg);

    BaseFragmentActivity getActivity();

    ThirdPartyShareInfo getShareInfo();
}
