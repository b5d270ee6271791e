/*
 * View contract used by GloryDataLoader. When offline, showGloryListPage gets null and
 * showGloryItem gets the item with null awards, both called synchronously; provideLifecycle binds
 * three of the loader's chains.
 */
package com.kwai.sogame.subbus.glory.view2;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.UserGloryListPageData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface UserGloryListView {
    void showProfile(ProfileCore profileCore);

    void showGloryItem(GloryItemData itemData, List<GloryAwardData> awards);

    void showGloryListPage(UserGloryListPageData categoryInfo);

    void showError(String errorMsg);

    LifecycleTransformer provideLifecycle();
}
