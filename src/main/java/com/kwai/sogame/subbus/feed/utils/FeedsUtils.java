/*
 * Shows the action menu for a feed item and carries out the option chosen. showOperationDialog
 * picks its options from three things: whether the current user published the item, whether
 * reporting was asked for, and the follow relation. Its click handler then matches the chosen
 * label against the same string resources to follow, unfollow, report or start a delete. Deleting
 * always passes through the confirmation from showDeleteDialog before deleteFeedItem, which either
 * removes the item locally or asks the server, depending on its status. A lazily created shared
 * two-decimal formatter is also provided.
 */
package com.kwai.sogame.subbus.feed.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.report.ReportActivity;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;
import com.kwai.sogame.subbus.feed.presenter.FeedOperatePresenter;

import java.text.DecimalFormat;

public class FeedsUtils {

    private static DecimalFormat sDf = null;

    /**
     * Created on the first call and reused afterwards. The pattern "0.00" always prints two
     * decimals: 3.14159 becomes "3.14" and 2 becomes "2.00".
     */
    public static DecimalFormat getDecimalFormat() {
        if (sDf == null) {
            sDf = new DecimalFormat("0.00");
        }
        return sDf;
    }

    /**
     * 弹操作框
     */
    public static void showOperationDialog(final Context context, final FeedOperatePresenter
            feedOperatePresenter, final FeedItem item, final int fromScene, boolean reportable) {
        if (item == null) {
            return;
        }
        // The branch order sets priority. An item the user published gets delete and cancel, even
        // if reportable is true. Otherwise, reportable gives only report and cancel, with no
        // follow option. Otherwise, the first option is unfollow or follow, depending on the
        // current relation.
        final String[] items;
        //自己
        if (MyAccountManager.getInstance().isMe(item.publishUser)) {
            items = new String[]{context.getResources()
                    .getString(R.string.collect_delete), context.getResources()
                    .getString(R.string.cancel)};
        } else if (reportable) {
            items = new String[]{context.getResources()
                    .getString(R.string.report), context.getResources()
                    .getString(R.string.cancel)};
        } else if (RelationManager.getInstance().isMyFriendOrFollow(item.publishUser)) {
            items = new String[]{context.getResources()
                    .getString(R.string.cancel_follow), context.getResources()
                    .getString(R.string.report), context.getResources()
                    .getString(R.string.cancel)};
        } else {//没关注
            items = new String[]{context.getResources()
                    .getString(R.string.follow_other), context.getResources()
                    .getString(R.string.report), context.getResources()
                    .getString(R.string.cancel)};
        }

        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setSingleChoiceItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dispatch compares label text rather than index, because the option order differs
                // from branch to branch; this relies on the resource strings being distinct.
                // Cancel matches no branch, so choosing it triggers nothing here.
                if (TextUtils.equals(context.getResources()
                        .getString(R.string.follow_other), items[which])) {
                    // With a null presenter, follow and unfollow do nothing at all, and the paired
                    // RP call is skipped too.
                    if (feedOperatePresenter != null) {
                        feedOperatePresenter.sendFollow(true, context.hashCode(), item
                                .publishUser, 26);
                        RP.followFriendPoint("14", null, null, null, item.publishUser,
                                String.valueOf(FeedSceneEnum.toStatisticFromParam(fromScene)));

                    }
                } else if (TextUtils.equals(context.getResources()
                        .getString(R.string.cancel_follow), items[which])) {
                    if (feedOperatePresenter != null) {
                        feedOperatePresenter.sendFollow(false, context.hashCode(), item
                                .publishUser, 26);
                        RP.cancelFollowFriendPoint("14", null, item.publishUser,
                                String.valueOf(FeedSceneEnum.toStatisticFromParam(fromScene)));
                    }
                } else if (TextUtils.equals(context.getResources()
                        .getString(R.string.report), items[which])) {
                    // Reporting does not need the presenter; it opens ReportActivity with the feed
                    // id as a string and the publisher.
                    ReportActivity.startActivity(context, 4,
                            String.valueOf(item.feedId), item.publishUser);

                } else if (TextUtils.equals(context.getResources()
                        .getString(R.string.collect_delete), items[which])) {
                    // Delete is not done straight away; it first asks for confirmation.
                    showDeleteDialog(context, feedOperatePresenter, item, fromScene);
                }
            }
        });
        builder.setFirstSpecial(-1);
        builder.show();
    }


    /**
     * 删除框
     */
    public static void showDeleteDialog(final Context context, final FeedOperatePresenter
            feedOperatePresenter, final FeedItem item, final int fromScene) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setTitle(R.string.delete_feed_title);
        builder.setMessage(R.string.delete_feed_content);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.delete_feed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFeedItem(context, feedOperatePresenter, item, fromScene);
            }
        });
        MyAlertDialog deleteDialog = builder.create();
        // Touching outside does not dismiss the dialog, so the user must pick cancel or delete.
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
    }


    /**
     * 删除点滴
     */
    public static void deleteFeedItem(final Context context, final FeedOperatePresenter
            feedOperatePresenter, final FeedItem item, final int fromScene) {
        // The item is dereferenced without a null check, so callers must pass a non-null item;
        // showOperationDialog guards this, but direct callers must too. Status 0 sends a delete
        // request to the server. Any other status only removes the row from the local database,
        // keyed by publisher and client sequence, and shows a toast. With a null presenter,
        // neither path does anything, including the toast.
        if (item.status != 0) {
            if (feedOperatePresenter != null) {
                feedOperatePresenter.deleteFeedFromDb(item.publishUser, item.clientSeq);
                BizUtils.showToastShort(R.string.deleted);
            }
        } else {
            if (feedOperatePresenter != null) {
                feedOperatePresenter.sendDelete(item.feedId, fromScene, context.hashCode(), true);
            }
        }
    }

}
