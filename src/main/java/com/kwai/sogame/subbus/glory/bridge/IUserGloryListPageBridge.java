/*
 * Callbacks for one category's list page: list data, profile, award results and a skin id arrive
 * through separate methods, with bindUntilEvent supplying an RxLifecycle transformer.
 */
package com.kwai.sogame.subbus.glory.bridge;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.UserGloryListPageData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IUserGloryListPageBridge {
    void onFetchGloryListData(UserGloryListPageData datas);

    void onFetchProfile(ProfileCore profile);

    /**
     * Delivers one GloryItemData together with a list of GloryAwardData.
     */
    void onPickGloryAward(GloryItemData itemData, List<GloryAwardData> awardDatas);

    void onUseSkinStartGame(String skinId);

    LifecycleTransformer bindUntilEvent();
}
