package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.GiftData;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data2.GiftSnapshot;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftBubbleChildView extends RelativeLayout implements BubbleChildView {

    private SogameDraweeView bgView;
    private SogameDraweeView giftView;
    private TextView titleView;
    private TextView descView;
    private TextView coinView;

    /**
     * Set by bind and read by onEvent, so they follow the most recently bound message with
     * content.
     */
    private GiftData giftMessage;
    private String giftId;

    public GiftBubbleChildView(Context context) {
        super(context);
    }

    public GiftBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Caches the child views once after inflation. It loads the background drawable through a res
     * URI with all four corners rounded by 8 dp and a colour placeholder; bind never reloads it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bgView = (SogameDraweeView) findViewById(R.id.bg_dv);
        giftView = (SogameDraweeView) findViewById(R.id.gift_dv);
        titleView = (TextView) findViewById(R.id.title_tv);
        descView = (TextView) findViewById(R.id.desc_tv);
        coinView = (TextView) findViewById(R.id.coin_tv);

        ImageConfig imageConfig = new ImageConfig();
        imageConfig.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP;
        imageConfig.localPath = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.mes_gift_bg)).build().toString();
        imageConfig.placeholderResId = R.color.color_9e81fe;
        float cornerRadius = DisplayUtils.dp2px(getContext(), 8);
        imageConfig.cornerRadiusTopRight = cornerRadius;
        imageConfig.cornerRadiusBottomRight = cornerRadius;
        imageConfig.cornerRadiusBottomLeft = cornerRadius;
        imageConfig.cornerRadiusTopLeft = cornerRadius;
        FrescoImageWorker.bindImage(imageConfig, bgView);
    }

    @Override
    public void bind(ChatMessage msg, MessageListItem item) {
        GiftData content = (GiftData) msg.getContent();
        if (content != null) {
            giftMessage = content;
            giftId = content.getGiftId();
            // A gift already on the message is used first. A cache hit is written back into the
            // message, so later binds take the first path.
            if (content.getGift() != null) {
                showGift(content.getGift());
            } else {
                GiftInfo gift = GiftManager.getInstance().getCachedGift(giftId);
                if (gift != null) {
                    content.setGift(gift);
                    showGift(gift);
                } else {
                    // With no cached gift, the old card content is cleared, so the view does not
                    // show a previously bound gift while the query for this id runs.
                    clearGift();
                    List<String> ids = new ArrayList<>();
                    ids.add(giftId);
                    GiftManager.getInstance().queryGiftsAsync(ids, giftId, false);
                }
            }
        }

        // Messages from the other side put the icon on the left and the texts on the right, and
        // own messages swap this. Each call removes the opposite rule first, because a
        // RelativeLayout child left with both parent alignments from an earlier bind would be
        // stretched across.
        if (msg.isFromOther()) {
            replaceLayoutRule(giftView, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT);
            replaceLayoutRule(titleView, ALIGN_PARENT_RIGHT, ALIGN_PARENT_LEFT);
            replaceLayoutRule(descView, ALIGN_PARENT_RIGHT, ALIGN_PARENT_LEFT);
            replaceLayoutRule(coinView, ALIGN_PARENT_RIGHT, ALIGN_PARENT_LEFT);
        } else {
            replaceLayoutRule(giftView, ALIGN_PARENT_RIGHT, ALIGN_PARENT_LEFT);
            replaceLayoutRule(titleView, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT);
            replaceLayoutRule(descView, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT);
            replaceLayoutRule(coinView, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT);
        }
    }

    /**
     * Edits the child's existing RelativeLayout params in place.
     */
    private void replaceLayoutRule(View child, int oldRule, int newRule) {
        ((LayoutParams) child.getLayoutParams()).removeRule(oldRule);
        ((LayoutParams) child.getLayoutParams()).addRule(newRule);
    }

    private void clearGift() {
        giftView.setDefaultImage(null);
        descView.setText("");
        coinView.setText("");
    }

    private void showGift(GiftInfo giftInfo) {
        // The giftView check guards calls made before onFinishInflate has cached the views.
        if (giftInfo == null || giftView == null) {
            return;
        }
        giftView.setDefaultImage(giftInfo.iconUrl);
        descView.setText(getContext().getString(R.string.message_bubble_gift_send, giftInfo.name));
        coinView.setText(getContext().getString(R.string.message_bubble_gift_coin, giftInfo.coin));
    }

    @Override
    public void onBubbleClick(ChatMessage msg, MessageListItem item) {
        GiftData content = (GiftData) msg.getContent();
    }

    @Override
    public boolean onBubbleLongClick(ChatMessage msg, MessageListItem item) {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return BubbleChildHelper.isSelectable(this);
    }

    /**
     * Registration is paired with detachment, so only attached views receive snapshots.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusUtils.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSnapshot snapshot) {
        if (snapshot == null) {
            return;
        }
        // Snapshots without the current gift id are ignored. A match is stored on the message
        // data, so later binds of the same message skip the query.
        GiftInfo gift = snapshot.gifts.get(giftId);
        if (gift != null) {
            giftMessage.setGift(gift);
            showGift(gift);
        }
    }
}
