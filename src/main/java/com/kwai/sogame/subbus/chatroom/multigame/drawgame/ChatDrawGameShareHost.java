/*
 * Declares what a host must supply to share a drawing: an activity, share info, and a share action
 * taking the image, word and hint.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

public interface ChatDrawGameShareHost {

    BaseFragmentActivity getActivity3();

    ThirdPartyShareInfo getShareInfo();

    /**
     * The interface leaves it to implementations how the word, hint and shareToPlatform flag are
     * used.
     */
    void share(Bitmap bitmap, String guessWord, String guessWordHint, boolean shareToPlatform);
}
