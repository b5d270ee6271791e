/*
 * Callbacks for a user's glory page: profile, UserGloryData and GloryCategoryData each arrive
 * through their own method, and bindUntilEvent supplies an untyped RxLifecycle transformer.
 */
package com.kwai.sogame.subbus.glory.bridge;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.UserGloryData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IMyGloryBridge {

    void onFetchProfile(ProfileCore profile);

    void onFetchUserGlory(UserGloryData userGloryData);

    void onFetchGloryItemList(GloryCategoryData gloryCategoryData);

    LifecycleTransformer bindUntilEvent();
}
