/*
 * A RecyclerView adapter that shows one page of gift tiles, each with an icon, a name, a price or
 * owned-balance label and an optional caption, styled by mode. bindGifts must run first, because
 * it fills the list, registers for event-bus events and, in chat-room mode, sets up the countdown
 * state. In chat-room mode, each GiftDetailHolder event stores a timestamped key per gift. A
 * background handler thread then ticks every 80 ms and posts runnables to the activity, which draw
 * a 3-second countdown ring and text on the last tapped tile of that gift and drop entries once
 * they lapse. Clicks pass the gift and, for continuity gifts in chat-room mode, its current key to
 * the listener, and remember the tapped view for the countdown. In chat mode, NamedCount events
 * re-bind the matching tile so its balance updates; release unregisters and clears the tracked
 * state.
 */
package com.kwai.sogame.subbus.payment.gift.adapter;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.ReverseRingProgressBar;
import com.kwai.sogame.subbus.payment.gift.ui.GiftPanelItemView;
import com.kwai.sogame.subbus.payment.gift.ui.GiftRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.kwai.chat.components.clogic.base.AppContext;
import app.core.DelayedHandlerThread;
import app.core.EventBusHelper;
import app.core.GiftDetailHolder;
import app.core.GiftInfo;
import app.core.GiftKey;
import app.core.GiftManager;
import app.core.NamedCount;

public class GiftPanelItemAdapter extends RecyclerView.Adapter {

    /**
     * MODE_CHATROOM turns on countdown tracking and its event handling. MODE_CHAT only reacts to
     * NamedCount balance events.
     */
    public static final int MODE_CHATROOM = 0;
    public static final int MODE_CHAT = 1;

    /**
     * Delay between countdown ticks. scheduleCountdownRefresh keeps at most one tick pending.
     */
    private static final long ANIM_FRAME_DELAY_MS = 80L;
    private static final int MSG_REFRESH_COUNTDOWN = 1;
    /**
     * A tile's countdown stays visible for this long after its key's timestamp. The elapsed
     * milliseconds, from 0 to 2999, are also fed straight into the progress ring.
     */
    private static final long CONTINUITY_TIMEOUT_MS = 3000L;

    private GiftClickListener listener;
    private List<GiftInfo> gifts;
    private Context context;
    private int mode;
    /**
     * Maps the key string from GiftKey.getKey() to the latest key. It is written by main-thread
     * events and iterated by the handler thread, hence the concurrent map. It is null outside
     * chat-room mode.
     */
    private Map<String, GiftKey> continuityGifts;
    /**
     * Last tapped tile per gift id. Ticks look it up with continuityGifts keys, so an overlay is
     * drawn only when a key's getKey() equals the gift's id.
     */
    private Map<String, View> continuityViews;
    /**
     * Created anew by each bindGifts call in chat-room mode. It runs the tick callback off the
     * main thread.
     */
    private DelayedHandlerThread animHandler;
    /**
     * Applied to each GiftPanelItemView when it is inflated, so it only affects holders created
     * after it is set.
     */
    private int displayStyle;

    public GiftPanelItemAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<>();
        displayStyle = GiftRecyclerView.ITEM_SIZE;
    }

    public void setListener(GiftClickListener listener) {
        this.listener = listener;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    /**
     * Copies the gifts into the adapter's own list and registers with the event bus on every call.
     * In chat-room mode, any earlier countdown state is replaced with fresh maps and a new handler
     * thread.
     */
    public void bindGifts(List<GiftInfo> gifts, int mode) {
        this.mode = mode;
        this.gifts.clear();
        this.gifts.addAll(gifts);
        EventBusHelper.register2(this);
        if (this.mode == MODE_CHATROOM) {
            this.continuityGifts = new ConcurrentHashMap<>();
            this.continuityViews = new HashMap<>();
            this.animHandler = new DelayedHandlerThread("giftAnimHandlerThread", new DelayedHandlerThread.MessageCallback() {
                @Override
                public void onMessage(Message message) {
                    // One tick posts a view update for every tracked gift. Expired entries are
                    // removed inside those posted runnables, so the map usually empties on a later
                    // tick. The loop then hides all overlays and stops rescheduling itself.
                    if (message != null && message.what == MSG_REFRESH_COUNTDOWN && continuityGifts != null) {
                        for (String giftId : continuityGifts.keySet()) {
                            GiftKey giftKey = continuityGifts.get(giftId);
                            if (giftKey != null) {
                                updateCountdownItem(giftId, giftKey);
                            }
                        }

                        if (!continuityGifts.isEmpty()) {
                            scheduleCountdownRefresh();
                        } else {
                            clearContinuityViews();
                        }
                    }
                }
            });
        }
        notifyDataSetChanged();
    }

    private void clearContinuityViews() {
        // View work goes through the activity's postSafely rather than the handler callback. With
        // any other context nothing happens.
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).postSafely(new Runnable() {
                @Override
                public void run() {
                    if (!continuityViews.isEmpty()) {
                        for (View view : continuityViews.values()) {
                            if (view != null) {
                                view.findViewById(R.id.fl_item_gift_continuity).setVisibility(View.INVISIBLE);
                            }
                        }
                        continuityViews.clear();
                    }
                }
            });
        }
    }

    /**
     * Runs on the handler thread and hands the work to the activity. A remembered view is skipped
     * if its tag now holds a different gift, as happens after RecyclerView rebinds a recycled
     * tile.
     */
    private void updateCountdownItem(final String giftId, final GiftKey giftKey) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).postSafely(new Runnable() {
                @Override
                public void run() {
                    View view = continuityViews.get(giftId);
                    if (view != null) {
                        GiftInfo giftInfo = (GiftInfo) view.getTag();
                        if (giftInfo != null && giftId.equals(giftInfo.id)) {
                            updateCountdownView(view, giftKey, giftInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns early outside chat-room mode or before bindGifts has set up the maps. Otherwise it
     * either draws the live countdown or retires the key once the window has passed.
     */
    private void updateCountdownView(View view, GiftKey giftKey, GiftInfo giftInfo) {
        if (mode != MODE_CHATROOM || continuityGifts == null) {
            return;
        }

        // A timestamp in the future gives a negative delta. That delta falls into the expiry
        // branch and is removed like a lapsed one.
        long delta = System.currentTimeMillis() - giftKey.getTimestamp();
        if (delta >= 0L && delta < CONTINUITY_TIMEOUT_MS) {
            view.findViewById(R.id.fl_item_gift_continuity).setVisibility(View.VISIBLE);
            ReverseRingProgressBar progressBar = (ReverseRingProgressBar) view.findViewById(R.id.pgbar_item_gift_continuity);
            int progress = (int) (delta);
            progressBar.setProgress(progress);

            // Example: a key stamped 1200 ms ago gives delta 1200, so progress is 1200. That
            // leaves 1800 ms, which is seconds 1 and decimals 8, and the text "1.8s".
            long millis = CONTINUITY_TIMEOUT_MS - delta;
            long seconds = millis / 1000L;
            // Tenths of a second, truncated rather than rounded. For instance, 1850 ms shows as
            // 1.8.
            long decimals = (millis % 1000L) / 100L;
            String text = seconds + "." + decimals + "s";
            TextView countdownText = (TextView) view.findViewById(R.id.txt_item_gift_panel_countdown);
            countdownText.setText(text);

            // The balance is re-read on every tick so the price label follows balance changes
            // during the countdown. It uses the same text and colours that bindItemHolder applies
            // in chat-room mode.
            int cnt = GiftManager.getInstance().getBalance(giftInfo.id);
            TextView priceTextView = (TextView) view.findViewById(R.id.txt_item_gift_panel_price);
            if (cnt > 0) {
                priceTextView.setText(context.getResources().getString(R.string.gift_panel_balance_count, cnt));
                if (mode == MODE_CHATROOM) {
                    priceTextView.setTextColor(context.getResources().getColor(R.color.color_f56161));
                } else {
                    priceTextView.setTextColor(context.getResources().getColor(R.color.color_f56161));
                }
            } else {
                priceTextView.setText(context.getResources().getString(R.string.gift_panel_price, giftInfo.coin));
                if (mode == MODE_CHATROOM) {
                    priceTextView.setTextColor(context.getResources().getColor(R.color.maincolor_03));
                } else {
                    priceTextView.setTextColor(context.getResources().getColor(R.color.gray_a4a4a4));
                }
            }
        } else {
            // Removing the entry here lets a later tick see an empty map, hide the remaining
            // overlays and stop the loop.
            continuityGifts.remove(giftKey.getKey());
            continuityViews.remove(giftKey.getKey());
            view.findViewById(R.id.fl_item_gift_continuity).setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // All tiles share one layout, so the view type is ignored.
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder baseViewHolder, int i) {
        // The cast holds because every holder comes from createItemHolder.
        BaseRecyclerViewHolder xBaseViewHolder = (BaseRecyclerViewHolder) baseViewHolder;
        bindItemHolder(xBaseViewHolder, i);
    }

    @NonNull
    public BaseRecyclerViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context, not the adapter's context. The layout's root must
        // be a GiftPanelItemView.
        GiftPanelItemView root = (GiftPanelItemView) LayoutInflater.from(AppContext.getContext()).inflate(R.layout.view_item_gift_panel, parent, false);

        root.setItemSize(displayStyle);
        // The tag set in bindItemHolder identifies the gift. For a continuity gift in chat-room
        // mode, the current key (null if none is tracked) goes to the listener, and the tile is
        // remembered as the countdown's target.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && view.getTag() != null) {
                    GiftInfo gift = (GiftInfo) view.getTag();
                    GiftKey giftKey = null;
                    if (gift != null && mode == GiftPanelItemAdapter.MODE_CHATROOM && continuityGifts != null && gift.continuity) {
                        giftKey = continuityGifts.get(gift.id);
                        continuityViews.put(gift.id, view);
                    }
                    listener.onGiftClick(gift, giftKey);
                }
            }
        });
        return new BaseRecyclerViewHolder(root);
    }

    /**
     * Sets the tag that the click handler and countdown checks read. A positive balance for this
     * gift id replaces the coin price with the balance count, and its colour stands out from the
     * plain price colour in both modes.
     */
    public void bindItemHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        GiftInfo giftInfo = gifts.get(position);
        if (giftInfo != null) {
            holder.itemView.setTag(giftInfo);
            int cnt = GiftManager.getInstance().getBalance(giftInfo.id);

            holder.findViewAs(R.id.img_item_gift_panel_icon, SogameDraweeView.class).setSmallImage(giftInfo.iconUrl);
            holder.findViewAs(R.id.txt_item_gift_panel_name, BaseTextView.class).setText(giftInfo.name);
            if (cnt > 0) {
                holder.findViewAs(R.id.txt_item_gift_panel_price, BaseTextView.class)
                        .setText(context.getResources().getString(R.string.gift_panel_balance_count, cnt));
            } else {
                holder.findViewAs(R.id.txt_item_gift_panel_price, BaseTextView.class)
                        .setText(context.getResources().getString(R.string.gift_panel_price, giftInfo.coin));
            }

            // An empty corner mark hides the caption with GONE, so it takes no space.
            if (!TextUtils.isEmpty(giftInfo.cornerMark)) {
                holder.findViewAs(R.id.txt_item_gift_panel_caption, BaseTextView.class).setText(giftInfo.cornerMark);
                holder.findView(R.id.txt_item_gift_panel_caption).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.txt_item_gift_panel_caption).setVisibility(View.GONE);
            }

            if (mode == GiftPanelItemAdapter.MODE_CHATROOM) {
                holder.findView(R.id.itemview_item_gift_panel).setBackgroundResource(R.drawable.item_gift_panel_chatroom);
                holder.findViewAs(R.id.txt_item_gift_panel_name, BaseTextView.class)
                        .setTextColor(context.getResources().getColor(R.color.white));
                if (cnt > 0) {
                    holder.findViewAs(R.id.txt_item_gift_panel_price, BaseTextView.class)
                            .setTextColor(context.getResources().getColor(R.color.color_f56161));
                } else {
                    holder.findViewAs(R.id.txt_item_gift_panel_price, BaseTextView.class)
                            .setTextColor(context.getResources().getColor(R.color.maincolor_03));
                }
            } else {
                holder.findView(R.id.itemview_item_gift_panel).setBackgroundResource(R.drawable.item_gift_panel_chat);
                holder.findViewAs(R.id.txt_item_gift_panel_name, BaseTextView.class)
                        .setTextColor(context.getResources().getColor(R.color.grey_4a4a4a));
                if (cnt > 0) {
                    holder.findViewAs(R.id.txt_item_gift_panel_price, BaseTextView.class)
                            .setTextColor(context.getResources().getColor(R.color.color_f56161));
                } else {
                    holder.findViewAs(R.id.txt_item_gift_panel_price, BaseTextView.class)
                            .setTextColor(context.getResources().getColor(R.color.gray_a4a4a4));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Compares the argument with each gift's id, in a linear scan. It returns -1 for an empty
     * argument, an empty list or no match.
     */
    public int indexOfGift(String giftName) {
        if (TextUtils.isEmpty(giftName) || gifts.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < gifts.size(); i++) {
            if (giftName.equals(gifts.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * In chat-room mode, emptying the maps means any tick still pending finds nothing. It then
     * does not reschedule.
     */
    public void release() {
        EventBusHelper.unregister2(this);

        if (mode == MODE_CHATROOM) {
            if (continuityGifts != null) {
                continuityGifts.clear();
            }
            if (continuityViews != null) {
                continuityViews.clear();
            }
        }
    }

    /**
     * Dropping the pending tick before posting a new one keeps a single tick 80 ms from now. This
     * holds even when many events arrive in a burst.
     */
    private void scheduleCountdownRefresh() {
        if (animHandler != null) {
            animHandler.removeMessages(MSG_REFRESH_COUNTDOWN);
            Message message = animHandler.obtainMessage();
            if (message != null) {
                message.what = MSG_REFRESH_COUNTDOWN;
                animHandler.sendMessageDelayed(message, ANIM_FRAME_DELAY_MS);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftDetailHolder holder) {
        if (mode != MODE_CHATROOM) {
            return;
        }

        if (continuityGifts == null || holder.detail == null) {
            return;
        }

        // A repeat within 3000 ms restarts that gift's countdown from now. A repeat after it has
        // lapsed replaces the stale entry and schedules a tick.
        if (continuityGifts.containsKey(holder.detail.getKey())) {
            GiftKey oldGift = continuityGifts.get(holder.detail.getKey());
            long now = System.currentTimeMillis();
            if (now - oldGift.getTimestamp() > CONTINUITY_TIMEOUT_MS) {
                continuityGifts.put(holder.detail.getKey(), holder.detail);
                scheduleCountdownRefresh();
            } else {
                // This refreshes the existing object in place, so a GiftKey already handed to a
                // click listener sees the new timestamp too.
                oldGift.setTimestamp(now);
                scheduleCountdownRefresh();
            }
        } else {
            continuityGifts.put(holder.detail.getKey(), holder.detail);
            scheduleCountdownRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NamedCount count) {
        if (!TextUtils.isEmpty(count.name) && mode == MODE_CHAT) {
            int position = indexOfGift(count.name);
            if (position >= 0 && position < getItemCount()) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Unlike clearContinuityViews, this hides the overlays directly on the calling thread, so it
     * must be called on the main thread. It does nothing outside chat-room mode.
     */
    public void clearCountdowns() {
        if (mode != MODE_CHATROOM) {
            return;
        }

        if (continuityGifts != null) {
            continuityGifts.clear();
        }

        if (continuityViews == null || continuityViews.isEmpty()) {
            return;
        }

        for (View view : continuityViews.values()) {
            if (view != null) {
                view.findViewById(R.id.fl_item_gift_continuity).setVisibility(View.INVISIBLE);
            }
        }
        continuityViews.clear();
    }
}
