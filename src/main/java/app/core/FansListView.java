/*
 * Callbacks a fans-list screen implements to receive pages of fans, invite and authorize outcomes
 * and loading state, plus an RxLifecycle transformer for binding streams.
 */
package app.core;

import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;

import java.util.List;

public interface FansListView {

    /**
     * nextOffset is the value to pass back when asking for the next page.
     */
    void showFansList(List<KwaiUserInfo> kwaiUserList, long nextOffset);

    void showInviteResult(String openId, boolean isSuccess, int errorCode);

    void showAuthorizeResult(boolean isSuccess, String code);

    void showFansPage(long nextOffset, GenericResult<Integer> result);

    void hideLoading();

    com.trello.rxlifecycle2.LifecycleTransformer lifecycleProvider();
}
