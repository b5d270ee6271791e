/*
 * Callbacks that a fans list item fires for follow, auth and whole-item taps, each passing that
 * item's user info.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;

public interface FansActionListener {

    void onFollowClick(KwaiUserInfo userInfo);

    void onAuthClick(KwaiUserInfo userInfo);

    void onItemClick(KwaiUserInfo userInfo);

}
