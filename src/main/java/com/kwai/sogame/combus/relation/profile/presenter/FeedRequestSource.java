/*
 * Requests one page of a user's profile feed through the module action FeedActionProvider with
 * target RequestProfileListAction, keyed by the presenter's sourceId offset, its userId and the
 * scene. A successful page updates the presenter's paging state before it is emitted, so
 * downstream handlers read the new values. For the signed-in account's own profile, with
 * updateCount set, the total count is also sent through SetFeedCountAction.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

/**
 * 请求 Feed 数据
 */
class FeedRequestSource implements ObservableOnSubscribe<PbResult<FeedList>> {

    final int scene;
    final ProfilePresenter2 presenter;
    final boolean updateCount;

    FeedRequestSource(ProfilePresenter2 presenter, int scene, boolean updateCount) {
        this.presenter = presenter;
        this.scene = scene;
        this.updateCount = updateCount;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<FeedList>> e) throws Exception{
        // sourceId holds the offset from the previous page, and each successful page replaces it
        // with nextOffset, so repeated subscriptions move forward one page at a time.
        HashMap<String, String> params = new HashMap<>();
        params.put("key_feed_offset", presenter.sourceId);
        params.put("key_feed_user", String.valueOf(presenter.userId));
        params.put("key_feed_scene", String.valueOf(scene));
        ModActionResult modResult = ModActions.execute(ModActionRequest.obtain()
                .setActionName("FeedActionProvider")
                .setTarget("RequestProfileListAction").putAllParams(params));

        if(modResult != null && modResult.isSuccess()){
            PbResult<FeedList> pbResult = (PbResult<FeedList>) modResult.getData();
            if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null) {
                // Written on the subscribing thread before onNext, so FeedPageHandler sees the new
                // canLoadMore.
                presenter.sourceId = pbResult.getData().nextOffset;
                presenter.canLoadMore = pbResult.getData().hasMore;
                presenter.pendingPublishCount = pbResult.getData().totalCount;
                if (AccountManager.getInstance().isUserId(presenter.userId) && updateCount) {
                    ModActions.execute(ModActionRequest.obtain()
                            .setActionName("FeedActionProvider")
                            .setTarget("SetFeedCountAction")
                            .setPayload(presenter.pendingPublishCount));
                }
            }

            // A non-null result is passed on even when unsuccessful, so the result handler can
            // show the failure. A null PbResult is reported as an error.
            if(pbResult != null && ! e.isDisposed()){
                e.onNext(pbResult);
                e.onComplete();
            }else if(pbResult == null && ! e.isDisposed()){
                e.onError(new Throwable());
            }

        }else if(! e.isDisposed()){
            e.onError(new Throwable());
        }
    }
}
