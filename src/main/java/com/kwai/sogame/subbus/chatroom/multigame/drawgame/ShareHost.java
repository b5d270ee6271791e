/*
 * Contract for a host that supplies third-party share info and its activity, and that shares a
 * bitmap with a title on a named channel or only saves it.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

public interface ShareHost {
    ThirdPartyShareInfo getShareInfo();
    BaseFragmentActivity getActivity();
    void share(Bitmap bitmap, String title, String channel, boolean saveOnly);
}
