/*
 * Rx source that resolves one avatar string. It tries sources in order and stops at the first
 * non-empty one: the manager's cached avatar, the first cached album picture, the first picture
 * from a DianDianApi.getAlbum call, and finally the display name of the current account profile.
 * It emits that value once and completes unless disposed.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.api.DianDianApi;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 头像来源
 */
final class AvatarUrlSource implements ObservableOnSubscribe<String> {

    @Override
    public void subscribe(ObservableEmitter<String> e) throws Exception {
        String src = DiandianManager.getInstance().getAvatar();
        if (TextUtils.isEmpty(src)
                && DiandianManager.getInstance().getFilterSettings() != null
                && DiandianManager.getInstance().getFilterSettings().getPictures() != null
                && !DiandianManager.getInstance().getFilterSettings().getPictures().isEmpty()) {
            src = DiandianManager.getInstance().getFilterSettings().getPictures().get(0);
        }
        if (TextUtils.isEmpty(src)) {
            // Reached only when neither cache has a value; a successful result is also stored as
            // the manager's album, so later calls find it in the cache.
            PbResult<DianDianAlbumData> result = DianDianApi.getAlbum();
            if (result != null && result.isSuccess() && result.getData() != null) {
                DianDianAlbumData data = result.getData();
                DiandianManager.getInstance().setFilterSettings(data);
                if (data.getPictures() != null && !data.getPictures().isEmpty()) {
                    src = data.getPictures().get(0);
                }
            }
        }
        if (TextUtils.isEmpty(src)) {
            src = RelationUtils.getDisplayName(AccountHelper.getProfileCore());
        }
        if (!e.isDisposed()) {
            e.onNext(src);
            e.onComplete();
        }
    }

}
