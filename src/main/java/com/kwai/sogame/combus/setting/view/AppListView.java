/*
 * View for the cached-game list: shows full or filtered lists and supplies a lifecycle transformer
 * for streams.
 */
package com.kwai.sogame.combus.setting.view;

import com.kwai.sogame.subbus.game.GameFileHelper.CachedGameInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface AppListView {

    void showApps(List<CachedGameInfo> apps);

    void showSortedApps(List<CachedGameInfo> apps);

    LifecycleTransformer bindLifecycle();

}
