/*
 * A ViewPager adapter that splits the gift list into pages of eight, each page shown by a
 * GiftRecyclerView taken from a pool of destroyed pages when one is available. It collects the ids
 * of gifts on each selected page into a set. flushReport or release sends that set as one
 * GIFT_SHOW statistics event and then clears it, and refreshCurrentPage re-adds the visible page
 * afterwards. pauseViews and release forward pause and resume to every page view ever
 * instantiated.
 */
package com.kwai.sogame.subbus.payment.gift.adapter;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.subbus.payment.gift.ui.GiftRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.GiftInfo;

public class GiftPanelPagerAdapter extends PagerAdapter {

    private GiftClickListener listener;

    private final Context context;
    private final int mode;
    /**
     * Last position passed to onPageSelected. refreshCurrentPage uses it.
     */
    private int currentPage;
    private String chatroomId;

    /**
     * Holds every view instantiated, with its latest position. Entries are not removed in
     * destroyItem, so pause and resume also reach pooled views.
     */
    private final Map<GiftRecyclerView, Integer> pageViewPositions;
    /**
     * Destroyed pages wait here and are reused by the next instantiateItem.
     */
    private final List<GiftRecyclerView> recycledViews;

    private final List<GiftInfo> gifts;
    /**
     * A set, so a gift seen on several selections is reported once per flush.
     */
    private final Set<String> reportedGiftIds;

    public GiftPanelPagerAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        currentPage = 0;
        pageViewPositions = new HashMap<>(3);
        recycledViews = new ArrayList<>(1);
        gifts = new ArrayList<>();
        reportedGiftIds = new HashSet<>();
    }

    @MainThread
    public void setGifts(List<GiftInfo> gifts, String chatroomId) {
        this.chatroomId = chatroomId;
        if (gifts != null) {
            this.gifts.clear();
            this.gifts.addAll(gifts);

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Ceiling of size / 8. For example, 17 gifts give 2 full pages plus 1, so 3 pages, and 0
        // gifts give 0 pages.
        int count = gifts.size() / 8;
        if (gifts.size() % 8 != 0) {
            count++;
        }
        return count;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof GiftRecyclerView) {
            GiftRecyclerView view = (GiftRecyclerView) object;
            container.removeView(view);
            recycledViews.add(view);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GiftRecyclerView view;
        if (!recycledViews.isEmpty() && recycledViews.get(0) != null) {
            view = recycledViews.remove(0);
        } else {
            view = new GiftRecyclerView(context);
        }
        // setData runs on every instantiation, so a reused view shows this position's gifts rather
        // than its old page's.
        pageViewPositions.put(view, position);
        view.setData(getPageGifts(position), mode);

        view.setItemClickListener(listener);
        container.addView(view, android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        return view;
    }

    // each page shows up to 8 gifts
    private List<GiftInfo> getPageGifts(int position) {
        // The last page takes the remainder; for example, with 17 gifts, position 2 gets
        // subList(16, 17). Other pages clamp both ends to the list size.
        if (position == getCount() - 1) {
            return gifts.subList(position * 8, gifts.size());
        }

        int fromIndex = Math.min(position * 8, gifts.size());
        int toIndex = Math.min(fromIndex + 8, gifts.size());
        return gifts.subList(fromIndex, toIndex);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
        // so setGifts takes effect on pages already shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setListener(GiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the selected page's gift ids to the pending report and records the page as current.
     */
    public void onPageSelected(int position) {
        List<GiftInfo> giftInfoList = getPageGifts(position);
        for (GiftInfo giftInfo : giftInfoList) {
            if (giftInfo != null) {
                reportedGiftIds.add(giftInfo.id);
            }
        }

        currentPage = position;
    }

    private void reportGiftShow() {
        Map<String, String> map = new HashMap<>();
        // Mode 0 reports from "1" with the chat-room id. Any other mode reports "2" with chat-room
        // id "0".
        map.put("from", mode == 0 ? "1" : "2");
        if (mode == 0) {
            map.put("chatroom_id", chatroomId);
        } else {
            map.put("chatroom_id", "0");
        }
        map.put("gift_id_list", StringUtils.join(reportedGiftIds, ","));
        Statistics.trackEvent("GIFT_SHOW", map);
        // Clearing the set starts the next report empty.
        reportedGiftIds.clear();
    }

    /**
     * Sends the pending report, resumes every page view, then drops both view collections.
     */
    public void release() {
        reportGiftShow();
        if (!pageViewPositions.isEmpty()) {
            for (GiftRecyclerView view : pageViewPositions.keySet()) {
                view.resumeItems();
            }
        }
        recycledViews.clear();
        pageViewPositions.clear();
    }

    public void refreshCurrentPage() {
        // After a flush, this re-adds the visible page so its gifts appear in the next report; a
        // page past the end of the list is skipped.
        if (currentPage < getCount()) {
            onPageSelected(currentPage);
        }
    }

    public void flushReport() {
        reportGiftShow();
    }

    public void pauseViews() {
        if (!pageViewPositions.isEmpty()) {
            for (GiftRecyclerView view : pageViewPositions.keySet()) {
                view.pauseItems();
            }
        }
    }
}
