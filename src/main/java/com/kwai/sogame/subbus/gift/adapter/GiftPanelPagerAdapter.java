/*
 * Splits the gift list into pages of 8 for a ViewPager, each page a GiftRecyclerView given its
 * slice, panel type and click listener. Pages the pager removes are cached and reused by the next
 * instantiateItem. Every page ever instantiated stays in pageIndexMap, so release and pauseViews
 * reach it. Gift ids from pages marked shown collect in a set, which is reported as a GIFT_SHOW
 * statistic and then emptied.
 */
package com.kwai.sogame.subbus.gift.adapter;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.ui.GiftRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc 礼物面板ViewPager adapter
 */
public class GiftPanelPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * 0 marks a chat-room panel; it picks the report source and room id and is passed to every
     * page.
     */
    private final int panelType;
    private OnGiftClickListener clickListener;
    /**
     * 被remove的缓存View
     */
    private final List<GiftRecyclerView> recycledViews;
    /**
     * 当前展示的View 对应的页码
     */
    private final Map<GiftRecyclerView, Integer> pageIndexMap;
    private final List<GiftInfo> gifts;
    private int currentPage;
    /**
     * A set, so a gift seen on several pages or visits is reported once per batch.
     */
    private final Set<String> shownGiftIds;
    private String chatRoomId;

    public GiftPanelPagerAdapter(Context context, int panelType) {
        this.context = context;
        this.panelType = panelType;
        currentPage = 0;
        pageIndexMap = new HashMap<>(3);
        recycledViews = new ArrayList<>(1);
        gifts = new ArrayList<>();
        shownGiftIds = new HashSet<>();
    }

    @MainThread
    public void setGifts(List<GiftInfo> giftItems, String chatRoomId) {
        this.chatRoomId = chatRoomId;
        // A null list keeps the old gifts but still updates the room id used in reports.
        if (giftItems == null) {
            return;
        }
        gifts.clear();
        gifts.addAll(giftItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Ceiling division by 8: 17 gifts give 2 + 1 = 3 pages, 16 give 2, and none give 0.
        int pageCount = gifts.size() / 8;
        if ((gifts.size()) % 8 != 0) {
            pageCount += 1;
        }
        return pageCount;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof GiftRecyclerView) {
            GiftRecyclerView itemView = (GiftRecyclerView) object;
            // pageIndexMap keeps its entry, so cached pages are still paused on release.
            container.removeView(itemView);
            //缓存起来，会在instantiateItem使用
            recycledViews.add(itemView);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //寻找可用的View
        GiftRecyclerView page;
        // A null at the head of the cache also forces a new page; reuse takes the oldest cached
        // view and overwrites its map entry with the new position.
        if (recycledViews.isEmpty() || recycledViews.get(0) == null) {
            page = new GiftRecyclerView(context);
        } else {
            page = recycledViews.remove(0);
        }
        pageIndexMap.put(page, position);
        page.setGifts(pageGifts(position), panelType);
        page.setGiftInfo(clickListener);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treating every page as gone makes notifyDataSetChanged rebuild all pages with fresh
        // slices.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    /**
     * Returns a subList view of gifts, so position must be below getCount or subList throws; with
     * 17 gifts, page 2 holds only item 16.
     */
    private List<GiftInfo> pageGifts(int position) {
        if (position == getCount() - 1) {
            return gifts.subList(position * 8, gifts.size());
        } else {
            return gifts.subList(position * 8, (position + 1) * 8);
        }
    }

    public void setClickListener(OnGiftClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Adds the ids on that page to the report set and makes it the current page.
     */
    public void markPageShown(int position) {
        List<GiftInfo> gifts = pageGifts(position);
        for (GiftInfo gift : gifts) {
            if (gift != null) {
                shownGiftIds.add(gift.id);
            }
        }
        currentPage = position;
    }

    private void reportShownGifts() {
        HashMap<String, String> params = new HashMap<>();
        // from 1-聊天室 2-聊天
        params.put("from", panelType == 0 ? "1" : "2");
        if (panelType == 0) {
            params.put("chatroom_id", chatRoomId);
        } else {
            params.put("chatroom_id", "0");
        }
        params.put("gift_id_list", Base64Utils.join(shownGiftIds, ","));
        StatisticsReporter.report("GIFT_SHOW", params);
        // Clearing means each report carries only ids marked since the last one; an empty set is
        // still reported.
        shownGiftIds.clear();
    }

    public void release() {
        reportShownGifts();
        if (!pageIndexMap.isEmpty()) {
            Set<GiftRecyclerView> pages = pageIndexMap.keySet();
            for (GiftRecyclerView page : pages) {
                page.pauseAnimations();
            }
        }
        recycledViews.clear();
        pageIndexMap.clear();
    }

    public void markCurrentPageShown() {
        // With no gifts there are 0 pages and nothing is marked.
        if (currentPage < getCount()) {
            markPageShown(currentPage);
        }
    }

    public void reportGiftShow() {
        reportShownGifts();
    }

    public void pauseViews() {
        // resumeAnimations ends every combo countdown but keeps the pages' event subscriptions,
        // which show does not renew; pauseAnimations would drop them.
        if (!pageIndexMap.isEmpty()) {
            Set<GiftRecyclerView> pages = pageIndexMap.keySet();
            for (GiftRecyclerView page : pages) {
                page.resumeAnimations();
            }
        }
    }
}
