/*
 * Turns feed list items into attachment lists for a full-image browser and finds the on-screen
 * feed views that browser works with, building on AttWatcherBaseHelper. parseToAttList flattens
 * the attachments of qualifying feeds and records, through the inherited setMapPos, the list
 * position each attachment came from. getThumbnailAreaOffsetY and findPosCommonFeedView both cast
 * the RecyclerView's layout manager to LinearLayoutManager, so the list must use one, and they
 * look up the CommonFeedView at a given position. The cross-feed flag is only stored and returned
 * here.
 */
package com.kwai.sogame.subbus.feed.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.image.watcher.AttWatcherBaseHelper;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.ui.CommonFeedView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要处理对大图浏览的处理
 *
 */

public class FeedsAwHelper extends AttWatcherBaseHelper {
    private boolean mIsCrossFeedList;

    public FeedsAwHelper() {
    }

    /**
     * 存储初次进入大图浏览界面时选中的缩略图的中心位置距"大图浏览界面"上边界的偏移数（用于执行缩放动画时，作为启动缩放动画的位置参数）
     */
    public static int getThumbnailAreaOffsetY(RecyclerView recyclerView, int listPos) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        // The inclusive visible range is checked first because off-screen rows have no laid-out
        // view to measure.
        if (listPos >= linearLayoutManager.findFirstVisibleItemPosition() && listPos <=
                linearLayoutManager.findLastVisibleItemPosition()) {
            View itemView = linearLayoutManager
                    .findViewByPosition(listPos);
            if (itemView != null && itemView instanceof CommonFeedView) {
                return ((CommonFeedView) itemView).getThumbnailAreaOffsetY();
            }
        }

        // Fallback when the row is off-screen or is not a CommonFeedView: 150 dp converted to
        // pixels for the device's density.
        return DisplayUtils.dip2px(recyclerView.getContext(), 150.0F);
    }

    /**
     * start offsets the loop index, so recorded positions are absolute. With start 10, attachments
     * of the item at index 2 are mapped to 12. Null items, items without attachments and items of
     * any feed type other than 2 or 4 add nothing but still use up an index. Null or empty input
     * gives an empty list, never null.
     */
    @NonNull
    public List<Attachment> parseToAttList(int start, List<FeedItem> list) {
        List<Attachment> attachmentList = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                FeedItem item = list.get(i);
                if (item != null && item.attachments != null && (item.feedType ==
                        2 || item.feedType == 4)) {
                    for (Attachment a : item.attachments) {
                        attachmentList.add(a);
                        // Every attachment of one item is mapped to that item's position, so any
                        // image can be traced back to its feed row.
                        setMapPos(a.objId, i + start);
                    }
                }
            }
        }

        return attachmentList;
    }

    /**
     * Returns null for a negative position, a null RecyclerView, a row that is not laid out, or a
     * view that is not a CommonFeedView. Unlike getThumbnailAreaOffsetY, there is no visible-range
     * check; it relies on findViewByPosition returning null instead.
     */
    public CommonFeedView findPosCommonFeedView(RecyclerView recyclerView, int positon) {
        if (positon < 0 || recyclerView == null) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        View view = linearLayoutManager.findViewByPosition(positon);
        if (view != null && view instanceof CommonFeedView) {
            return (CommonFeedView) view;
        }

        return null;
    }

    public void setCrossFeedList(boolean isCrossFeedList) {
        mIsCrossFeedList = isCrossFeedList;
    }

    public boolean isCrossFeedList() {
        return mIsCrossFeedList;
    }
}
