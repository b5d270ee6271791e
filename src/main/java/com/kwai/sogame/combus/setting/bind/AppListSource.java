package com.kwai.sogame.combus.setting.bind;

import com.kwai.chat.components.utils.text.InitialUtils;
import com.kwai.sogame.subbus.game.GameFileHelper;
import com.kwai.sogame.subbus.game.GameFileHelper.CachedGameInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AppListSource implements ObservableOnSubscribe<List<CachedGameInfo>> {
    final AppListPresenter presenter;

    AppListSource(AppListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<CachedGameInfo>> e) throws Exception {

        List<CachedGameInfo> apps = GameFileHelper.listCachedGames();

        // A null list becomes an error, which the error consumer shows as an empty list.
        if (apps == null || apps.size() < 0) {
            e.onError(new Throwable(" null point"));

        } else {

            // 排序之前缓存每个游戏名的首字母
            final Map<CachedGameInfo, Character> initialsMap = new HashMap<>(apps.size());
            // Each initial is computed once per game rather than on every comparison. The sort
            // then reorders the returned list in place.
            for (CachedGameInfo info : apps) {
                initialsMap.put(info, InitialUtils.getInitial(info.title));
            }

            // 排序
            Collections.sort(apps, new AppSortComparator(this, initialsMap));

            e.onNext(apps);
        }

    }
}
