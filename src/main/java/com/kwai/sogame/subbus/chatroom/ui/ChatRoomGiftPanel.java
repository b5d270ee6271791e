/*
 * A gift-sending panel for a chat room. It shows the chosen receiver, the user's balance and a
 * charge button, and hosts a ChatRoomGiftIndicator that lays out the gifts. Views are looked up in
 * onFinishInflate. Until then, the adapter from setGiftAdapter and the heights from
 * setAvailableHeight are only stored, and initViews applies them. show registers the panel on the
 * event bus so balance and prepay events refresh the text, and release unregisters it; hide only
 * releases the indicator.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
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

public class ChatRoomGiftPanel extends LinearLayout {
    private SogameDraweeView receiverAvatar;
    private BaseTextView receiverName;
    private BaseTextView balanceText;
    private BaseTextView chargeText;
    private ChatRoomGiftIndicator indicator;
    private OnGiftClickListener giftAdapter;
    private ProfileCore receiver;
    /**
     * Highest AmountPair version applied so far. It starts at 0, so an AmountPair with version 0
     * or below is never shown.
     */
    private long lastSeq;

    private View topCover;
    private int topCoverHeight = -1; //小屏时礼物面板外部遮罩的高

    private int indicatorHeight = -1; //礼物面板内部礼物indicator的高
    private boolean inflated = false; //是否已经inflate了，与礼物面板高度的设置有时序依赖

    public ChatRoomGiftPanel(Context context) {
        super(context);
    }

    public ChatRoomGiftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomGiftPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(getContext());
        // Set after initViews, so a setAvailableHeight call that comes before inflation only
        // stores its values; initViews applies them itself.
        inflated = true;
    }

    private void initViews(Context context) {
        receiverAvatar = (SogameDraweeView) findViewById(R.id.img_gift_panel_receiver_avatar);
        receiverName = (BaseTextView) findViewById(R.id.txt_gift_panel_receiver_name);
        balanceText = (BaseTextView) findViewById(R.id.txt_gift_panel_balance);
        chargeText = (BaseTextView) findViewById(R.id.txt_gift_panel_charge);

        indicator = (ChatRoomGiftIndicator) findViewById(R.id.viewpager_gift_panel_chatroom);
        topCover = findViewById(R.id.view_gift_panel_top_cover);

        // An adapter given before inflation had no indicator to reach, so it is passed on here.
        if (giftAdapter != null) {
            indicator.setGiftPanelListener(giftAdapter);
        }

        // The balance is read once here; later changes arrive through the onEvent handlers while
        // the panel is registered.
        long balance = PaymentManager.getInstance().getBalance();
        balanceText.setText(String.valueOf(balance));
        chargeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.start(getContext(), 3, PaymentManager.getInstance().isPrepayEnabled());
            }
        });
        chargeText.setText(PaymentManager.getInstance().isPrepayEnabled() ? R.string.gift_panel_first_charge : R.string.gift_panel_charge);

        applyIndicatorHeight();
    }

    /**
     * Each height is applied only once it has been computed: the indicator needs a positive value,
     * while the cover accepts zero. The -1 defaults skip both.
     */
    private void applyIndicatorHeight() {
        if (indicatorHeight > 0) {
            ViewGroup.LayoutParams params = indicator.getLayoutParams();
            params.height = indicatorHeight;
            indicator.setLayoutParams(params);
        }
        if (topCoverHeight >= 0) {
            ViewGroup.LayoutParams coverParams = topCover.getLayoutParams();
            coverParams.height = topCoverHeight;
            topCover.setLayoutParams(coverParams);
        }
    }

    public void release() {
        EventBusUtils.unregister(this);
        if (indicator != null) {
            indicator.releasePages();
        }
    }

    public void show() {
        EventBusUtils.register(this);
        if (indicator != null) {
            indicator.refresh();
        }
        // The registration and refresh above run on every call; only the visibility change is
        // skipped when the panel is already showing.
        if (isShown()) return;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (indicator != null) {
            indicator.release();
        }
        if (!isShown()) return;
        setVisibility(View.GONE);
    }

    public void setGiftAdapter(OnGiftClickListener adapter) {
        this.giftAdapter = adapter;
        if (indicator != null) {
            indicator.setGiftPanelListener(adapter);
        }
    }

    /**
     * 设置礼物接收
     *
     * @param receiver 礼物接收方信息
     */
    public void setReceiver(ProfileCore receiver) {
        if (receiver == null) return;
        // The indicator is released only when the receiver changes to a different uid. Setting the
        // first receiver, or the same uid again, keeps its state.
        if (this.receiver != null && this.receiver.getUid() != receiver.getUid()) {
            indicator.release();
        }
        this.receiver = receiver;
        if (receiverName != null) {
            receiverName.setText(receiver.getNickname());
        }
        if (receiverAvatar != null) {
            receiverAvatar.setSmallImage(receiver.getAvatar());
        }
    }

    public ProfileCore getReceiver() {
        return this.receiver;
    }

    /**
     * 根据礼物面板的总体可用高度设置indicator区域的高度。是为了解决小屏手机(屏幕高<=16:9)，礼物面板外部添加遮罩
     * 此方法必须在{@link ChatRoomGiftPanel#onFinishInflate()}方法调用后执行才有效
     *
     * @param height 礼物面板的总体可用高度
     */
    public void setAvailableHeight(int height) {
        // Example: height 1000 px with 32 dp = 96 px and a short side of 1080. Since 1080 < 1440,
        // indicatorHeight = 675 - 96 = 579 and topCoverHeight = 1000 - 579 - 96 = 325. With a
        // short side of 1500, only indicatorHeight changes, to 904, and topCoverHeight keeps its
        // previous value.
        int extraHeight = DisplayUtils.dpToPx(AppContext.getContext(), 32);
        final int screenHeight = ScreenMetrics.getShortSide();
        if (screenHeight < height * 1.44) {
            indicatorHeight = screenHeight * 5 / 8 - extraHeight;
            topCoverHeight = height - indicatorHeight - extraHeight;
        } else {
            indicatorHeight = height - extraHeight;
        }

        if (inflated) {
            applyIndicatorHeight();
        }
    }

    /**
     * @param source 礼物面板来源
     */
    public void showGifts(List<GiftInfo> gifts, String source) {
        if (gifts != null && indicator != null) {
            indicator.setGifts(gifts, source);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AmountPair event) {
        // Version ordering drops stale balance snapshots. The Credit and Debit handlers below
        // neither check nor advance lastSeq.
        if (event.version > lastSeq) {
            lastSeq = event.version;
            if (balanceText != null) {
                balanceText.setText(String.valueOf(event.amount));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Credit event) {
        if (balanceText != null) {
            balanceText.setText(String.valueOf(event.amount));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Debit event) {
        if (balanceText != null) {
            balanceText.setText(String.valueOf(event.amount));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Toggle event) {
        // Uses the same text choice as initViews, driven by the event's flag instead of
        // PaymentManager.
        chargeText.setText(event.isEnabled() ? R.string.gift_panel_first_charge : R.string.gift_panel_charge);
    }

}
