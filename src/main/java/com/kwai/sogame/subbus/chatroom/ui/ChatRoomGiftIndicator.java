/*
 * A paged gift panel with a dot indicator. It keeps its own copy of the gift list and source,
 * creates a GiftPanelPagerAdapter once inflation finishes, and forwards the listener, show-report
 * and release calls to it. Gifts set before inflation are held and handed to the adapter when it
 * is created. Each forwarding method does nothing until the adapter exists.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.viewpager.ViewPagerWithCircleIndicator;
import com.kwai.sogame.subbus.gift.adapter.GiftPanelPagerAdapter;
import com.kwai.sogame.subbus.gift.adapter.OnGiftClickListener;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomGiftIndicator extends ViewPagerWithCircleIndicator {

    GiftPanelPagerAdapter pagerAdapter;
    private List<GiftInfo> gifts = new ArrayList<>();
    private String source;

    public ChatRoomGiftIndicator(Context context) {
        super(context);
    }

    public ChatRoomGiftIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomGiftIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initAdapter(getContext());
    }

    protected void initAdapter(Context context) {
        // Indicator colors are set as resource ids before setAdapter.
        selectedColor = R.color.gray_d8d8d8;
        unselectedColor = R.color.gray_4c4c4c;
        pagerAdapter = new GiftPanelPagerAdapter(context, 0);
        setAdapter(pagerAdapter);
        pagerAdapter.setGifts(gifts, source);

        addOnPageChangeListener(new ChatRoomGiftPageListener(this));

    }

    public void setGifts(List<GiftInfo> gifts, String source) {
        // The source is replaced even when gifts is null; a null list leaves the held list and the
        // adapter unchanged.
        this.source = source;
        if (gifts != null) {
            // The gifts are copied into the owned list, so clearing it doesn't touch the caller's
            // list; the adapter is given the caller's list.
            this.gifts.clear();
            this.gifts.addAll(gifts);
            // An empty list clears the adapter's pages too; only a non-empty one marks a page shown.
            if (pagerAdapter != null) {
                pagerAdapter.setGifts(gifts, source);
                if (!this.gifts.isEmpty()) {
                    pagerAdapter.markCurrentPageShown();
                }
            }
        }
    }

    public void setGiftPanelListener(OnGiftClickListener clickListener) {
        if (pagerAdapter != null) pagerAdapter.setClickListener(clickListener);
    }

    public void releasePages() {
        if (pagerAdapter != null) pagerAdapter.release();
    }

    public void reportGiftShow() {
        if (pagerAdapter != null) pagerAdapter.reportGiftShow();
    }

    public void refresh() {
        // Marks the page shown only when gifts are held, matching setGifts.
        if (pagerAdapter != null && !gifts.isEmpty()) pagerAdapter.markCurrentPageShown();
    }

    public void release() {
        // Only pauses the adapter's views; releasePages is the call that releases the adapter.
        if (pagerAdapter != null) pagerAdapter.pauseViews();
    }

}
