/*
 * Clears the presenter's loading flag and then, with a view attached, renders a feed page result.
 * A failure passes the error code to setFeedCount, sets mode 0 and clears the feeds. A success
 * passes totalCount to setMode and replaces the shown items.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedList;

import io.reactivex.functions.Consumer;

/**
 * Feed 请求结果处理 - 更新数量与列表展示
 */
class FeedPageHandler implements Consumer {

    final ProfilePresenter2 presenter;

    FeedPageHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object res) throws Exception{
        handleFeedResult((PbResult<FeedList>) res);
    }

    public void handleFeedResult(PbResult<FeedList> r) throws Exception {
        presenter.isLoadingFeed = false;
        if (!presenter.hasView()) {
            return;
        }
        // r must not be null. FeedRequestSource passes failed results on, so this branch is how a
        // server-side failure reaches the view.
        if (!r.isSuccess()) {
            presenter.viewRef.get().setFeedCount(r.getErrorCode());
            presenter.viewRef.get().setMode(0);
            presenter.viewRef.get().setFeeds(null);
            return;
        }
        FeedList fl = r.getData();
        if (fl != null) {
            presenter.viewRef.get().setMode(fl.totalCount);
            presenter.viewRef.get().setFeeds(fl.feedItems);
            // FeedRequestSource sets canLoadMore from hasMore before emitting, so finishLoading
            // runs on the last page. A null FeedList leaves the view unchanged.
            if (!presenter.canLoadMore) {
                presenter.viewRef.get().finishLoading();
            }
        }
    }
}
