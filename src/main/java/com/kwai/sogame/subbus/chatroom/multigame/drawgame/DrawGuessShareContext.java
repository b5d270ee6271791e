/*
 * Host contract giving an activity and third-party share info, and sharing a drawing bitmap with a
 * hint, prompt and actionShare flag.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

public interface DrawGuessShareContext {
    BaseFragmentActivity getContext();

    ThirdPartyShareInfo getThirdPartyShareInfo();

    void sharePic(Bitmap bitmap, String hint, String prompt, boolean actionShare);
}
