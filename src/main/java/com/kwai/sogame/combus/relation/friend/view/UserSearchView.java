/*
 * Screen contract for user search: it receives result lists with a blockId, search outcomes per
 * key and page, count results per uid and operation messages flagged by add, and supplies a
 * lifecycle transformer.
 */
package com.kwai.sogame.combus.relation.friend.view;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface UserSearchView {
    void dismissLoading();

    void showSearchResults(List<KwaiUserInfo> infos, long blockId);

    void onSearchResult(String key, boolean success, int pageIndex);

    void onCountResult(long uid, PacketResult<Integer> result);

    void onOperationResult(boolean add, String message);

    LifecycleTransformer getLifecycleProvider();
}
