/*
 * Orders cached games by the initial character stored for each in a precomputed map, ascending by
 * char value.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.sogame.subbus.game.GameFileHelper.CachedGameInfo;

import java.util.Comparator;
import java.util.Map;

class AppSortComparator implements Comparator<CachedGameInfo> {
    final AppListSource presenter;
    final Map initialsMap;

    AppSortComparator(AppListSource presenter, Map initialsMap) {
        this.presenter = presenter;
        this.initialsMap = initialsMap;
    }

    @Override
    public int compare(CachedGameInfo o1, CachedGameInfo o2) {
        // 按首字母升序排序
        return compareInitials(o1, o2);
    }

    public int compareInitials(CachedGameInfo o1, CachedGameInfo o2) {
            char pinyin1 = (Character) initialsMap.get(o1);
            char pinyin2 = (Character) initialsMap.get(o2);
            // '#' is 35 and 'A' is 65, so games with no letter initial sort first. Equal initials
            // return 0, and the stable Collections.sort then keeps their listed order.
            return pinyin1 > pinyin2 ? 1 : (pinyin1 < pinyin2 ? -1 : 0);

    }
}
