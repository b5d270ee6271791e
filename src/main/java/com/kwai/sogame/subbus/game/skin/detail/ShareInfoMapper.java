/*
 * flatMap step of the share chain. It takes the share config result from ThirdPartyShareSource and
 * returns a new observable backed by WebShareSource. It also carries the skin and position, which
 * WebShareSource reads back through its parent field for the image share and the share report.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import com.kwai.chat.components.myshare.base.data.ShareInfo;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ShareInfoMapper implements Function {
    final GameSkinDetailPresenter presenter;
    final GameSkinInfo skin;
    final int position;

    ShareInfoMapper(GameSkinDetailPresenter presenter, GameSkinInfo skin, int position) {
        this.presenter = presenter;
        this.skin = skin;
        this.position = position;
    }

    @Override
    public Object apply(Object object) throws Exception {
        return toShareInfo((PbResult<ThirdPartyShareInfo>) object);
    }

    /**
     * The result is not checked here, because WebShareSource errors on a null or failed result.
     */
    public ObservableSource<ShareInfo> toShareInfo(PbResult<ThirdPartyShareInfo> shareInfos) throws Exception {
        return Observable.create(new WebShareSource(this, shareInfos));
    }
}
