/*
 * Click handler for the menu built by FeedDialogUtils.showFeedMenu. It finds the chosen action by
 * comparing the clicked item's text with the resource strings, so it depends on that array and on
 * the same Context resources. Follow and unfollow go to the presenter and report a relation event
 * tagged with the converted scene. Report opens the report screen, and delete opens the
 * confirmation dialog. The cancel item matches no branch and does nothing.
 */
package com.kwai.sogame.subbus.feed.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;
import com.kwai.sogame.subbus.feed.presenter.FeedOperatePresenter;

final class FeedMenuClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final String[] strings;
    final FeedOperatePresenter feedOperatePresenter;
    final FeedItem feedItem;
    final int scene;

    FeedMenuClickListener(Context context, String[] strings, FeedOperatePresenter feedOperatePresenter, FeedItem
            feedItem, int scene) {
        this.context = context;
        this.strings = strings;
        this.feedOperatePresenter = feedOperatePresenter;
        this.feedItem = feedItem;
        this.scene = scene;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (TextUtils.equals(context.getResources().getString(R.string.follow_other), strings[which])) {
            if (feedOperatePresenter != null) {
                // With no presenter, follow and unfollow are skipped entirely, including their
                // event report.
                feedOperatePresenter.updateLikeState(true, context.hashCode(), feedItem.publishUser,
                        26);
                RelationUtils.reportFollowEvent("14", null, null, null,
                        feedItem.publishUser, String.valueOf(FeedSceneEnum.convertScene(scene)));
            }
        } else if (TextUtils.equals(context.getResources().getString(R.string.cancel_follow), strings[which])) {
            if (feedOperatePresenter != null) {
                feedOperatePresenter.updateLikeState(false, context.hashCode(), feedItem.publishUser,
                        26);
                RelationUtils.reportUnfollowEvent("14", null,
                        feedItem.publishUser, String.valueOf(FeedSceneEnum.convertScene(scene)));
            }
        } else if (TextUtils.equals(context.getResources().getString(R.string.report), strings[which])) {
            // Report needs no presenter; it starts the report screen with the feed id as text and
            // the publisher.
            ReportActivity.startWithUserId(context, 4, String.valueOf(feedItem.feedId),
                    feedItem.publishUser);
        } else if (TextUtils.equals(context.getResources().getString(R.string.collect_delete), strings[which])) {
            // Nothing is deleted here; deletion happens only if the user confirms in that dialog.
            FeedDialogUtils.showDeleteDialog(context, feedOperatePresenter, feedItem, scene);
        }
    }
}
