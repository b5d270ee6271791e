/*
 * A gift panel for chat that shows the gift pager, the current coin balance and a charge button.
 * The parent screen must call onResume and onPause. Resume registers for payment events on the
 * event bus and shows the panel; pause unregisters and releases the pager's adapter; hide reports
 * gift show before hiding. The balance text starts from the payment manager's cached balance and
 * is then updated on the main thread by AmountPair, Credit and Debit events, while the charge
 * label follows Toggle events. Every visibility change is passed on to the visibility listener.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.OnIndexChangedListener;
import com.kwai.sogame.subbus.gift.adapter.OnGiftClickListener;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.payment.event.AmountPair;
import com.kwai.sogame.subbus.payment.event.Credit;
import com.kwai.sogame.subbus.payment.event.Debit;
import com.kwai.sogame.subbus.payment.event.Toggle;
import com.kwai.sogame.subbus.payment.ui.PayActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGiftPanel extends FrameLayout {

    private ChatGiftIndicator giftIndicator;
    private BaseTextView balanceView;
    private BaseTextView chargeView;
    private OnGiftClickListener giftListener;
    private OnIndexChangedListener visibilityListener;

    /**
     * Highest AmountPair version applied so far, starting at 0. Older or equal versions are
     * dropped, so a late event cannot overwrite a newer balance.
     */
    private long maxBalance;

    public ChatGiftPanel(@NonNull Context context) {
        super(context);
    }

    public ChatGiftPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatGiftPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(getContext());
    }

    private void initViews(Context context) {
        giftIndicator = (ChatGiftIndicator) findViewById(R.id.viewpager_gift_panel_chat);
        balanceView = (BaseTextView) findViewById(R.id.txt_gift_panel_balance);
        chargeView = (BaseTextView) findViewById(R.id.txt_gift_panel_charge);

        // A listener set before inflation is held in giftListener and handed on here.
        if (giftListener != null) {
            giftIndicator.setGiftListener(this.giftListener);
        }

        long amount = PaymentManager.getInstance().getBalance();
        balanceView.setText(String.valueOf(amount));
        chargeView.setText(PaymentManager.getInstance().isPrepayEnabled() ? R.string.gift_panel_first_charge : R.string.gift_panel_charge);
        // The prepay flag is read again at click time, so the pay screen gets the current value
        // even if no Toggle event arrived.
        chargeView.setOnClickListener(view -> PayActivity.start(getContext(), 3, PaymentManager.getInstance().isPrepayEnabled()));
    }

    public void onPause() {
        // Unregistering first stops balance events from updating a paused panel.
        EventBusProxy.unregister(this);
        if (giftIndicator != null) {
            giftIndicator.getPageCount();
        }
    }

    public void onResume() {
        EventBusProxy.register(this);
        if (giftIndicator != null) {
            giftIndicator.refreshPanel();
        }
        // isShown is true only when this view and every ancestor are visible. A panel hidden by
        // its parent therefore still gets setVisibility(VISIBLE), and the listener fires.
        if (this.isShown()) {
            return;
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Gift show is reported even when the panel is already hidden.
        if (giftIndicator != null) {
            giftIndicator.getRealPosition();
        }
        if (!this.isShown()) {
            return;
        }
        setVisibility(GONE);
    }


    public void setGifts(List<GiftInfo> gifts) {
        if (giftIndicator != null) {
            giftIndicator.setGifts(gifts);
        }
    }

    public void setGiftListener(OnGiftClickListener listener) {
        this.giftListener = listener;
        if (giftIndicator != null) {
            giftIndicator.setGiftListener(listener);
        }
    }

    public void setVisibilityListener(OnIndexChangedListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Overridden so every visibility change, including those from onResume and hide, reaches
        // the listener, which receives the View visibility constant as its index.
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onIndexChanged(visibility);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AmountPair amountPair) {
        // Example: with maxBalance 5, a pair with version 7 sets the text and raises maxBalance to
        // 7, and a later pair with version 6 is ignored.
        if (amountPair.version > maxBalance) {
            maxBalance = amountPair.version;
            if (balanceView != null) {
                balanceView.setText(String.valueOf(amountPair.amount));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Credit credit) {
        // Credit and Debit carry no version and overwrite the text with their amount whenever
        // balanceView exists.
        if (balanceView != null) {
            balanceView.setText(String.valueOf(credit.amount));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Debit debit) {
        if (balanceView != null) {
            balanceView.setText(String.valueOf(debit.amount));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Toggle toggle) {
        chargeView.setText(toggle.isEnabled() ? R.string.gift_panel_first_charge : R.string.gift_panel_charge);
    }
}
