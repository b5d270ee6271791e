/*
 * Positive-button handler of the delete-feed confirmation. It keeps the context, presenter, feed
 * and the int passed in as position, and on click hands all four unchanged to
 * FeedDialogUtils.deleteFeed.
 */
package com.kwai.sogame.subbus.feed.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.presenter.FeedOperatePresenter;

final class DeleteFeedClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final FeedOperatePresenter feedOperatePresenter;
    final FeedItem feedItem;
    final int position;

    DeleteFeedClickListener(Context context, FeedOperatePresenter feedOperatePresenter, FeedItem feedItem, int
            position) {
        this.context = context;
        this.feedOperatePresenter = feedOperatePresenter;
        this.feedItem = feedItem;
        this.position = position;
    }

    /**
     * The dialog and the button index are ignored, so any click routed here deletes.
     */
    public void onClick(DialogInterface dialog, int which) {
        FeedDialogUtils.deleteFeed(context, feedOperatePresenter, feedItem, position);
    }
}
