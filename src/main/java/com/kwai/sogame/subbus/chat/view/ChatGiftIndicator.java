/*
 * A gift pager for the chat screen that owns a gift panel adapter and keeps its own copy of the
 * gift list. It forwards lifecycle calls from its parent panel to that adapter. The adapter is
 * built in onFinishInflate, so gifts or a click listener set earlier are held in fields and
 * applied once it exists. It also paints a thin line across its top edge on every draw.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.viewpager.ViewPagerWithCircleIndicator;
import com.kwai.sogame.subbus.gift.adapter.GiftPanelPagerAdapter;
import com.kwai.sogame.subbus.gift.adapter.OnGiftClickListener;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftIndicator extends ViewPagerWithCircleIndicator {

    private List<GiftInfo> gifts = new ArrayList<>();
    GiftPanelPagerAdapter adapter;
    private OnGiftClickListener giftListener;

    public ChatGiftIndicator(Context context) {
        super(context);
    }

    public ChatGiftIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatGiftIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView(getContext());
    }

    protected void initView(Context context) {
        // These are color resource ids used by the inherited circle indicator for the current page
        // and the other pages.
        selectedColor = R.color.gray_7e7e7e;
        unselectedColor = R.color.gray_e6e6e6;
        adapter = new GiftPanelPagerAdapter(context, 1);
        setAdapter(adapter);
        // At inflate time the list may still be empty; later setGifts calls replace it.
        adapter.setGifts(gifts,"");
        // Applies a listener that setGiftListener stored before the adapter existed.
        if (giftListener != null) {
            adapter.setClickListener(giftListener);
        }
        addOnPageChangeListener(new ChatGiftPageListener(this));
    }

    public void setGifts(List<GiftInfo> gifts) {
        // A null list is ignored and the current gifts stay. An empty list clears them, and the
        // page is marked shown only when gifts exist.
        if (gifts != null) {
            this.gifts.clear();
            this.gifts.addAll(gifts);
            if (adapter != null) {
                adapter.setGifts(gifts,"");
                if (!this.gifts.isEmpty()) {
                    adapter.markCurrentPageShown();
                }
            }
        }
    }

    /**
     * Releases the adapter; the parent panel calls this when it pauses.
     */
    public void getPageCount() {
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Asks the adapter to report gift show; the parent panel calls this when hiding.
     */
    public void getRealPosition() {
        if (adapter != null) {
            adapter.reportGiftShow();
        }
    }

    public void refreshPanel() {
        if (adapter != null && !gifts.isEmpty()) {
            adapter.markCurrentPageShown();
        }
    }

    public void setGiftListener(OnGiftClickListener listener) {
        this.giftListener = listener;
        if (adapter != null) {
            adapter.setClickListener(listener);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        // Translating by the scroll offset keeps the line fixed on screen while pages scroll
        // sideways.
        canvas.translate(this.getScrollX(), this.getScrollY());
        paint.setColor(getResources().getColor(R.color.color6));
        float lines[] = new float[4];
        // The line runs from (getX, getY) to (width, getY + 1) and is drawn in color6 with the
        // inherited paint.
        lines[0] = this.getX();
        lines[1] = this.getY();
        lines[2] = this.getWidth();
        lines[3] = this.getY() + 1.0F;
        canvas.drawLines(lines, paint);
        canvas.restore();
    }

}
