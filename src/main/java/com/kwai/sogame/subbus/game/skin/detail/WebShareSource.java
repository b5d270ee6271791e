/*
 * Turns a share config result into share content. The style field picks the path. Style one builds
 * a WebInfo from the title, content, image and share URL and emits it at once. Style two hands off
 * to GameDataManager to produce an image, and PicShareCallback then emits a PicInfo. Any other
 * style errors, and so does a result that is null, unsuccessful or has no data.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.share.enums.ShareStyleEnum;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class WebShareSource implements ObservableOnSubscribe<ShareInfo> {
    final ShareInfoMapper parent;
    final PbResult<ThirdPartyShareInfo> shareData;

    WebShareSource(ShareInfoMapper parent, PbResult<ThirdPartyShareInfo> shareData) {
        this.parent = parent;
        this.shareData = shareData;
    }

    @Override
    public void subscribe(ObservableEmitter<ShareInfo> e) throws Exception {
        if (shareData != null && shareData.isSuccess() && shareData.getData() != null) {
            ThirdPartyShareInfo thirdPartyShareInfo = shareData.getData();
            if (ShareStyleEnum.isStyleOne(thirdPartyShareInfo.shareStyle)) {
                // web 分享
                WebInfo webInfo = new WebInfo();
                webInfo.setTitle(thirdPartyShareInfo.title);
                webInfo.setDescription(thirdPartyShareInfo.content);
                webInfo.setImageUrl(thirdPartyShareInfo.image);
                webInfo.setActionUrl(thirdPartyShareInfo.shareUrl);
                e.onNext(webInfo);
                e.onComplete();
            } else if (ShareStyleEnum.isStyleTwo(thirdPartyShareInfo.shareStyle)) {
               //pic 分享
                GameDataManager.getInstance().shareSkinImage(shareData.getData(), parent.skin, new PicShareCallback(this, e));
            } else {
                e.onError(new Throwable());
            }

            // Runs after every style branch, including the error branch for an unknown style. A
            // report is therefore sent for every successful config, with the mapper's position as
            // the share target and the config's shareKey as the key.
            parent.presenter.reportShare(parent.position, thirdPartyShareInfo.shareKey);
        } else {
            e.onError(new Throwable());
        }
    }
}
