/*
 * Sharing view contract: the presenter hands it either a picture with an int sign or third-party
 * share info, and binds its streams until the view is destroyed.
 */
package com.kwai.sogame.subbus.game.listener;

import com.trello.rxlifecycle2.LifecycleTransformer;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.subbus.game.listener.GameLifecycleView;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

public interface GameShareView extends GameLifecycleView {

    void sharePicture(PicInfo picInfo, int sign);

    void shareThirdParty(ThirdPartyShareInfo shareInfo);

    <T> LifecycleTransformer<T> bindUntilDestroyView();
}
