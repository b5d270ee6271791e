/*
 * Shows the action menu for one feed item and, when delete is picked, a confirmation dialog that
 * leads to the actual delete. showItemMenu builds the option labels from three things: whether the
 * current account wrote the item, a client flag, and whether the author is already followed. Its
 * click handler maps the tapped label back to a string resource to choose follow, unfollow, report
 * or delete. Delete goes through showDeleteConfirm, whose positive button calls deleteFeedItem,
 * and that method picks between two presenter calls based on extraInt1.
 */
package com.kwai.sogame.subbus.feed.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;
import com.kwai.sogame.subbus.feed.presenter.FeedOperatePresenter;

import app.core.AccountManager2;
import app.core.AppUtils;

public class FeedItemDialogs {

    /**
     * Returns silently for a null item. A null presenter turns follow, unfollow and delete into
     * no-ops, but report still opens.
     */
    public static void showItemMenu(final Context context, final FeedOperatePresenter presenter, final FeedItem feedItem, final int scene,boolean clientFlag) {
        if (feedItem == null) {
            return;
        }
        final String[] tag;
        // The author's own item gets only delete and cancel. Cancel matches no branch in the
        // handler, so tapping it runs nothing.
        if (AccountManager2.getInstance().isUserId(feedItem.fromUserId)) {
            tag = new String[]{context.getResources().getString(R.string.collect_delete), context.getResources().getString(R.string.cancel)};
        } else {
            // With clientFlag set, a foreign item offers only report and cancel, never follow or
            // unfollow.
            if(clientFlag){
                tag = new String[]{context.getResources().getString(R.string.report), context.getResources().getString(R.string.cancel)};
            }else if (FriendManager.getInstance().isFollowing(feedItem.fromUserId)) {
                tag = new String[]{context.getResources().getString(R.string.cancel_follow), context.getResources().getString(R.string.report), context.getResources().getString(R.string.cancel)};
            } else {
                tag = new String[]{context.getResources().getString(R.string.follow_other), context.getResources().getString(R.string.report), context.getResources().getString(R.string.cancel)};
            }
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setOnlyItems(tag, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The handler compares label text, not the index, because the array has two or
                // three entries. For example, which=1 is report for a followed author but cancel
                // when clientFlag is set.
                if (TextUtils.equals(context.getResources().getString(R.string.follow_other), tag[which])) {
                    if (presenter != null) {
                        // Passes the context's hash code and the fixed value 26 through to the
                        // presenter unchanged; the scene is then reported as the name
                        // FeedSceneEnum.fromValue gives it.
                        presenter.followUser(true, context.hashCode(), feedItem.fromUserId, 26);
                        RelationUtils.reportFollowUser("14", null,
                                null, null, feedItem.fromUserId, String.valueOf(FeedSceneEnum.fromValue(scene)));
                    }
                } else if (TextUtils.equals(context.getResources().getString(R.string.cancel_follow), tag[which])) {
                    if (presenter != null) {
                        presenter.followUser(false, context.hashCode(), feedItem.fromUserId, 26);
                        RelationUtils.reportUnfollowUser("14", null, feedItem.fromUserId, String.valueOf(FeedSceneEnum.fromValue(scene)));
                    }
                } else if (TextUtils.equals(context.getResources().getString(R.string.report), tag[which])) {
                    // The feed id is passed as a string, together with the author id.
                    ReportActivity.startWithUserId(context, 4, String.valueOf(feedItem.feedId), feedItem.fromUserId);
                } else if (TextUtils.equals(context.getResources().getString(R.string.collect_delete), tag[which])) {
                    showDeleteConfirm(context, presenter, feedItem, scene);
                }
            }
        });
        builder.setFlagP(DialogInterface.BUTTON_POSITIVE);

        builder.show2();
    }

    /**
     * The negative button's listener is empty, so choosing cancel triggers no delete work.
     */
    public static void showDeleteConfirm(final Context context, final FeedOperatePresenter presenter, final FeedItem feedItem, final int scene) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle2(R.string.delete_feed_title);
        builder.setMessage(R.string.delete_feed_content);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.delete_feed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFeedItem(context, presenter, feedItem, scene);
            }
        });
        MyAlertDialog alertDialog = builder.create();
        // Touching outside the dialog doesn't close it, so the user has to pick one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * feedItem is dereferenced without a check, so it must not be null. A nonzero extraInt1
     * updates a record by author and clientSeqId and shows a toast; zero sends handleCollect with
     * the feed id and true. With a null presenter neither path does anything and no toast appears.
     */
    public static void deleteFeedItem(Context context, FeedOperatePresenter presenter, final FeedItem feedItem, int scene) {
        if (feedItem.extraInt1 != 0) {
            if (presenter != null) {
                presenter.updateRecord(feedItem.fromUserId, feedItem.clientSeqId);
                AppUtils.showToast(R.string.deleted);
            }
        } else if (presenter != null) {
            presenter.handleCollect(feedItem.feedId, scene, context.hashCode(), true);
        }
    }

}
