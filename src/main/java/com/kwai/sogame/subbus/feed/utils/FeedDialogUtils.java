/*
 * Builds the feed's long-press menu and the delete confirmation, and carries out a delete.
 * showFeedMenu picks the menu items from who published the feed and hands them to
 * FeedMenuClickListener. Choosing the delete item opens showDeleteDialog, whose positive button
 * (DeleteFeedClickListener) calls deleteFeed, which routes to the presenter by the feed's scene.
 * The class also holds a shared two-decimal number format.
 */
package com.kwai.sogame.subbus.feed.utils;

import android.content.Context;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.presenter.FeedOperatePresenter;

import java.text.DecimalFormat;

public class FeedDialogUtils {

    private static DecimalFormat decimalFormat;

    /**
     * Created on the first call and reused afterwards; the "0.00" pattern always prints two
     * decimals, so 1.5 becomes "1.50".
     */
    public static DecimalFormat getDecimalFormat() {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.00");
        }
        return decimalFormat;
    }

    /**
     * A null feed shows nothing. The branches are checked in order, so the current user's own feed
     * always gets delete and cancel, even when showFollow is true. Otherwise showFollow gives
     * report and cancel with no follow entry, a followed publisher gets unfollow, report and
     * cancel, and anyone else gets follow, report and cancel.
     */
    public static void showFeedMenu(Context context, FeedOperatePresenter feedOperatePresenter,
            FeedItem feedItem, int scene, boolean showFollow) {
        if (feedItem == null) {
            return;
        }
        String[] items;
        if (AccountManager.getInstance().isUserId(feedItem.publishUser)) {
            items = new String[2];
            items[0] = context.getResources().getString(R.string.collect_delete);
            items[1] = context.getResources().getString(R.string.cancel);
        } else if (showFollow) {
            items = new String[2];
            items[0] = context.getResources().getString(R.string.report);
            items[1] = context.getResources().getString(R.string.cancel);
        } else if (RelationManager.getInstance().isFollowingOrFriend(feedItem.publishUser)) {
            items = new String[3];
            items[0] = context.getResources().getString(R.string.cancel_follow);
            items[1] = context.getResources().getString(R.string.report);
            items[2] = context.getResources().getString(R.string.cancel);
        } else {
            items = new String[3];
            items[0] = context.getResources().getString(R.string.follow_other);
            items[1] = context.getResources().getString(R.string.report);
            items[2] = context.getResources().getString(R.string.cancel);
        }

        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        // The same array goes to the listener, which compares strings[which] with these resource
        // strings, so the items and the listener's checks must stay in step.
        builder.setItems(items, new FeedMenuClickListener(context, items, feedOperatePresenter, feedItem, scene));
        builder.setDialogLayout(-1);
        builder.show();
    }

    public static void showDeleteDialog(Context context, FeedOperatePresenter
            feedOperatePresenter, FeedItem feedItem, int position) {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
        builder.setMessage(R.string.delete_feed_title);
        builder.setTitle(R.string.delete_feed_content);
        builder.setNegativeButton(R.string.cancel, new EmptyClickListener());
        builder.setPositiveButton(R.string.delete_feed, new DeleteFeedClickListener(context, feedOperatePresenter,
                feedItem, position));
        MyAlertDialog dialog = builder.create();
        // Touching outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Needs a non-null feedItem, because scene is read first; with a null presenter nothing
     * happens. A non-zero scene saves the publisher and client sequence id through the presenter
     * and shows the deleted toast at once. Scene 0 instead asks the presenter to update the feed
     * state by feed id and position, tagged with the context's hash code and passing true.
     */
    public static void deleteFeed(Context context, FeedOperatePresenter feedOperatePresenter,
            FeedItem feedItem, int position) {
        if (feedItem.scene != 0) {
            if (feedOperatePresenter != null) {
                feedOperatePresenter.saveFeedLocal(feedItem.publishUser, feedItem.clientSeqId);
                AppUtils.showToast(R.string.deleted);
            }
        } else {
            if (feedOperatePresenter != null) {
                feedOperatePresenter.updateFeedState(feedItem.feedId, position, context.hashCode(), true);
            }
        }
    }

}
