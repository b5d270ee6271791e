/*
 * Worker-side source for a list of cached games. It fills in their file sizes through
 * GameFileHelper, drops entries whose size is zero or less, and emits the list once with onNext.
 * It never calls onComplete.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.sogame.subbus.game.GameFileHelper;
import com.kwai.sogame.subbus.game.GameFileHelper.CachedGameInfo;

import java.util.Iterator;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AppDeleteSource implements ObservableOnSubscribe<List<CachedGameInfo>> {
    final AppListPresenter presenter;
    final List apps;


    AppDeleteSource(AppListPresenter presenter, List apps) {
        this.presenter = presenter;
        this.apps = apps;
    }

    @Override
    public void subscribe(ObservableEmitter<List<CachedGameInfo>> e) throws Exception {

        // The raw list is cast and changed in place, so the caller's list loses the removed
        // entries too. For example, sizes 120, 0 and -1 leave one entry.
        List<CachedGameInfo> needDeleteAppList = (List<CachedGameInfo>) apps;
        GameFileHelper.fillFileSizes(needDeleteAppList);

        // 去掉文件大小为 0 的项
        Iterator<CachedGameInfo> it = needDeleteAppList.iterator();
        while (it.hasNext()) {
            CachedGameInfo game = it.next();
            if (game.fileSize <= 0) {
                it.remove();
            }
        }

        e.onNext(needDeleteAppList);

    }
}
