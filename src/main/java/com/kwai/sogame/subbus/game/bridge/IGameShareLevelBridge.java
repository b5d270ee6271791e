/*
 * Contract for a share view that receives third-party share info, or picture info with a share
 * type, and gets its lifecycle binding from IFragmentBindLifecycle.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.rx.IFragmentBindLifecycle;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

public interface IGameShareLevelBridge extends IFragmentBindLifecycle{
    void onGetThirdPartyShareInfo(ThirdPartyShareInfo shareInfo);

    void onGetSharePicInfo(PicInfo picInfo, int shareType);

}
