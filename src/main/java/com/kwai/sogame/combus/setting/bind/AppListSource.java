/*
 * Loads the cached games from GameFileHelper and emits them sorted by the initial letter of each
 * title. Initials are computed once per game into a map before sorting, so the comparator only
 * looks them up. getInitial takes the first letter of the first pinyin token, upper-cased, and
 * falls back to '#'.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.chat.components.utils.pinyin.HanziToPinyin;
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

        if (apps == null || apps.size() < 0) {
            e.onError(new Throwable(" null point"));

        } else {

            // 排序之前缓存每个游戏名的首字母
            final Map<CachedGameInfo, Character> initialsMap = new HashMap<>(apps.size());
            for (CachedGameInfo info : apps) {
                initialsMap.put(info, getInitial(info.title));
            }

            // 排序
            Collections.sort(apps, new AppSortComparator(this, initialsMap));

            e.onNext(apps);
        }

    }

    /**
     * The upper-case first letter of the title (of its pinyin for Chinese characters), '#' when
     * it has none.
     */
    private static Character getInitial(String title) {
        if (title != null && !title.isEmpty()) {
            java.util.ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(title);
            if (tokens != null && !tokens.isEmpty() && tokens.get(0).target != null
                    && !tokens.get(0).target.isEmpty()) {
                // A first token target starting with 'b' gives 'B'. A digit or symbol fails the
                // A-to-Z check, as does a null or empty title, and gives '#'.
                char c = Character.toUpperCase(tokens.get(0).target.charAt(0));
                if (c >= 'A' && c <= 'Z') {
                    return c;
                }
            }
        }
        return '#';
    }
}
