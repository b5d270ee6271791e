/*
 * Binds a list of gifts to grid cells showing icon, name, corner mark and either the owned balance
 * or the coin price, styled by chat type. For chat rooms (type 0) it also runs combo countdowns. A
 * main-thread GiftInfoHolder event records or refreshes a GiftSendCounter in giftComboMap and
 * schedules tick message 1 on animHandler. Each tick, AnimHandlerCallback posts a CountdownTask
 * per combo, which calls updateContinuity to draw the ring and time left on the cell
 * ItemClickListener stored in continuityViews, and expired combos are dropped. setData must come
 * before any event or tick, and release unregisters from the event bus.
 */
package com.kwai.sogame.subbus.gift.adapter;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.ReverseRingProgressBar;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftSendCounter;
import com.kwai.sogame.subbus.gift.data2.GiftCountData;
import com.kwai.sogame.subbus.gift.data2.GiftInfoHolder;
import com.kwai.sogame.subbus.gift.ui.GiftPanelItemView;
import com.kwai.sogame.subbus.gift.ui.GiftRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftPanelItemAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * Used for resource strings and colours; countdown tasks are only posted when it is a
     * BaseFragmentActivity.
     */
    private Context context;
    /**
     * Passed to each inflated cell through setItemWidth; defaults to GiftRecyclerView.ITEM_SIZE.
     */
    private int columnCount;
    private List<GiftInfo> gifts;
    OnGiftClickListener clickListener;
    // 0 means chat room
    int chatType;
    //连击礼物map
    Map<String, GiftSendCounter> giftComboMap;
    /**
     * Cells tapped for a chat-room combo, keyed by gift id, which countdown tasks redraw and
     * clearing hides. It stays null outside chat rooms, so only chatType 0 paths touch it.
     */
    Map<String, View> continuityViews;

    /**
     * Created only for chat rooms, so scheduleAnimation does nothing for other chat types.
     */
    private ThreadHandler animHandler;

    public GiftPanelItemAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<>();
        columnCount = GiftRecyclerView.ITEM_SIZE;
    }

    public void setClickListener(OnGiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Registers for events on each call. For chat rooms it also creates fresh combo maps and a new
     * tick handler, dropping any combo in progress.
     */
    public void setData(List<GiftInfo> giftList, int type) {
        this.chatType = type;
        this.gifts.clear();
        this.gifts.addAll(giftList);
        EventBusUtils.register(this);
        if (chatType == 0) {
            // A concurrent map, since the tick callback iterates it while events and redraws add
            // and remove entries.
            this.giftComboMap = new ConcurrentHashMap<>();
            this.continuityViews = new HashMap<>();
            animHandler = new ThreadHandler("giftAnimHandlerThread", new AnimHandlerCallback(GiftPanelItemAdapter.this));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GiftPanelItemView itemView = (GiftPanelItemView) LayoutInflater.from(AppContext.getContext()).inflate(R.layout.view_item_gift_panel, parent, false);
        itemView.setItemWidth(columnCount);
        // One listener per cell; it reads the gift from the tag at click time, so rebinding needs
        // no new listener.
        itemView.setOnClickListener(new ItemClickListener(GiftPanelItemAdapter.this));
        return new BaseRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        GiftInfo info = gifts.get(position);
        if (info != null) {
            // ItemClickListener and CountdownTask both read the bound GiftInfo from this tag.
            holder.itemView.setTag(info);
            int num = GiftManager.getInstance().getGiftBalance(info.id);
            holder.getViewOfType(R.id.img_item_gift_panel_icon, SogameDraweeView.class).setSmallImage(info.iconUrl);
            holder.getViewOfType(R.id.txt_item_gift_panel_name, BaseTextView.class).setText(info.name);
            // A positive balance shows the owned count in place of the coin price; zero or below
            // falls back to the price.
            if (num > 0) {
                holder.getViewOfType(R.id.txt_item_gift_panel_price, BaseTextView.class).setText(context.getResources().getString(R.string.gift_panel_balance_count,num));
            } else {
                holder.getViewOfType(R.id.txt_item_gift_panel_price, BaseTextView.class).setText(context.getResources().getString(R.string.gift_panel_price, info.coin));
            }
            if (!TextUtils.isEmpty(info.cornerMark)) {
                holder.getViewOfType(R.id.txt_item_gift_panel_caption, BaseTextView.class).setText(info.cornerMark);
                holder.getView(R.id.txt_item_gift_panel_caption).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.txt_item_gift_panel_caption).setVisibility(View.GONE);
            }

            // Chat rooms get a dark style with white names; balance text is red in both styles,
            // while the price colour differs.
            if (chatType == 0) {
                holder.getView(R.id.itemview_item_gift_panel).setBackgroundResource(R.drawable.item_gift_panel_chatroom);
                holder.getViewOfType(R.id.txt_item_gift_panel_name, BaseTextView.class).setTextColor(context.getResources().getColor(R.color.white));
                if(num > 0){
                    holder.getViewOfType(R.id.txt_item_gift_panel_price, BaseTextView.class).setTextColor(
                            context.getResources().getColor(R.color.color_f56161));
                }else{
                    holder.getViewOfType(R.id.txt_item_gift_panel_price, BaseTextView.class).setTextColor(
                            context.getResources().getColor(R.color.maincolor_03));
                }
            } else {
                holder.getView(R.id.itemview_item_gift_panel).setBackgroundResource(R.drawable.item_gift_panel_chat);
                holder.getViewOfType(R.id.txt_item_gift_panel_name, BaseTextView.class).setTextColor(context.getResources().getColor(R.color.grey_4a4a4a));
                if(num > 0){
                    holder.getViewOfType(R.id.txt_item_gift_panel_price, BaseTextView.class).setTextColor(
                            context.getResources().getColor(R.color.color_f56161));
                }else{
                    holder.getViewOfType(R.id.txt_item_gift_panel_price, BaseTextView.class).setTextColor(
                            context.getResources().getColor(R.color.gray_a4a4a4));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Compares the argument with gift ids, returning the first match, or -1 for empty input or an
     * empty list.
     */
    public int indexOfGift(String name) {
        if (TextUtils.isEmpty(name) || gifts.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < gifts.size(); i++) {
            if (name.equals(gifts.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The tick handler is kept, so a pending tick finds an empty map and posts a clear that has
     * nothing to hide.
     */
    public void release() {
        EventBusUtils.unregister(this);
        if (chatType == 0) {
            if (giftComboMap != null) {
                giftComboMap.clear();
            }
            if (continuityViews != null) {
                continuityViews.clear();
            }
        }
    }

    // refresh the combo countdown again after 80 ms
    final void scheduleAnimation() {
        if (this.animHandler != null) {
            // Removing the pending tick first keeps at most one queued, so each call restarts the
            // 80 ms delay instead of adding a tick.
            this.animHandler.removeMessages(1);
            Message message = this.animHandler.obtainMessage();
            if (message != null) {
                message.what = 1;
                this.animHandler.sendMessageDelayed(message, 80);
            }
        }
    }

    /**
     * A combo stays alive while sends arrive less than 3000 ms apart. Example: last send at 10000,
     * event at 12500 refreshes the timestamp; event at 16600 (gap 3100) replaces the entry and
     * starts a new countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftInfoHolder holder) {
        // Only chat rooms set up through setData track combos; other events are ignored.
        if (chatType == 0 && giftComboMap != null && holder.giftInfo != null) {
            if (giftComboMap.containsKey(holder.giftInfo.getKey())) {
                GiftSendCounter giftInfo = giftComboMap.get(holder.giftInfo.getKey());
                long currentTime = System.currentTimeMillis();
                if (currentTime - giftInfo.getTimestamp() > 3000) {
                    giftComboMap.put(holder.giftInfo.getKey(), holder.giftInfo);
                    scheduleAnimation();
                } else {
                    // Inside the window only the stored counter's timestamp moves; the newly
                    // received counter is discarded.
                    giftInfo.setTimestamp(currentTime);
                    scheduleAnimation();
                }
            } else {
                // The first send of this gift starts a combo and the tick loop.
                giftComboMap.put(holder.giftInfo.getKey(), holder.giftInfo);
                scheduleAnimation();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftCountData data) {
        // data.name is matched against gift ids, and the matching cell is rebound so its balance
        // or price text is recomputed.
        if (!TextUtils.isEmpty(data.name)) {
            int index = indexOfGift(data.name);
            if (index >= 0 && index < getItemCount()) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Unlike ContinuityClearTask, this also empties the combo map, so the tick loop stops after
     * its next pass.
     */
    public void clearContinuityViews() {
        if (chatType == 0) {
            if (giftComboMap != null) {
                giftComboMap.clear();
            }
            if (continuityViews != null && !continuityViews.isEmpty()) {
                Collection<View> views = continuityViews.values();
                for (View v : views) {
                    if (v != null) {
                        v.findViewById(R.id.fl_item_gift_continuity).setVisibility(View.INVISIBLE);
                    }
                }
                continuityViews.clear();
            }
        }
    }

    /**
     * Without a BaseFragmentActivity context nothing is posted, so frames are neither cleared here
     * nor redrawn by postShowCountdown.
     */
    final void postClearContinuity() {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).postSafely(new ContinuityClearTask(GiftPanelItemAdapter.this));
        }
    }

    /**
     * Hands the redraw from the tick callback to the activity through postSafely, once per combo
     * per tick.
     */
    void postShowCountdown(final String key, final GiftSendCounter gift) {
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).postSafely(new CountdownTask(GiftPanelItemAdapter.this, key, gift));
        }
    }

    /**
     * Shows or ends one combo's countdown on its cell and refreshes the price text from a freshly
     * read balance.
     */
    final void updateContinuity(View v, GiftSendCounter gift, GiftInfo giftInfo) {
        if (chatType == 0 && giftComboMap != null) {
            // This value is the time elapsed since the last send, not the time left.
            long remainTime = System.currentTimeMillis() - gift.getTimestamp();
            // A negative gap (clock moved back) or a gap of 3000 ms or more ends the combo: both
            // maps lose the key and the frame is hidden.
            if (remainTime < 0 || remainTime >= 3000) {
                giftComboMap.remove(gift.getKey());
                continuityViews.remove(gift.getKey());
                v.findViewById(R.id.fl_item_gift_continuity).setVisibility(View.INVISIBLE);
            } else {
                v.findViewById(R.id.fl_item_gift_continuity).setVisibility(View.VISIBLE);

                ReverseRingProgressBar progressBar = (ReverseRingProgressBar) v.findViewById(R.id.pgbar_item_gift_continuity);
                // Progress is the elapsed time, 0 to 2999 ms, while the text counts down.
                progressBar.setProgress((int) remainTime);

                long countdownTime = 3000 - remainTime;
                // Whole seconds plus truncated tenths of the time left: elapsed 1250 leaves 1750,
                // giving "1.7s"; elapsed 2950 leaves 50, giving "0.0s".
                String countTime = (int)(countdownTime / 1000) + "." + (int)(countdownTime % 1000 / 100) + "s";
                ((TextView) v.findViewById(R.id.txt_item_gift_panel_countdown)).setText(countTime);

                // Uses the same balance-or-price rule and colours as onBindViewHolder, so the cell
                // matches a fresh bind.
                int balance = GiftManager.getInstance().getGiftBalance(giftInfo.id);
                TextView priceView = (TextView) v.findViewById(R.id.txt_item_gift_panel_price);
                if(balance > 0){
                    priceView.setText(context.getResources().getString(R.string.gift_panel_balance_count,balance));
                    if (chatType == 0) {
                        priceView.setTextColor(context.getResources().getColor(R.color.color_f56161));
                    } else {
                        priceView.setTextColor(context.getResources().getColor(R.color.color_f56161));
                    }
                }else{
                    priceView.setText(context.getResources().getString(R.string.gift_panel_price,giftInfo.coin));
                    if (chatType == 0) {
                        priceView.setTextColor(context.getResources().getColor(R.color.maincolor_03));
                    } else {
                        priceView.setTextColor(context.getResources().getColor(R.color.gray_a4a4a4));
                    }
                }
            }
        }
    }


}
