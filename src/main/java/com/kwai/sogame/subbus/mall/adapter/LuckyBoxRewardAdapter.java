/*
 * Shows the contents of a lucky box as a list. setRewards rebuilds the backing list with a
 * synthetic coin entry at index 0, followed by the caller's rewards, then asks the list to redraw.
 * The base adapter reads the row count through getDataCount and fills each row through
 * bindDataItem, and both read only that shared list. computeItemCount walks the same list from
 * index 1, so it depends on setRewards having put the coin entry first. The header, footer, empty
 * and prepare hooks do nothing, and every row uses one view type.
 */
package com.kwai.sogame.subbus.mall.adapter;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.mall.data.LuckyBoxReward;

import java.util.ArrayList;
import java.util.List;

public class LuckyBoxRewardAdapter extends MyListViewAdapter {
    private LayoutInflater inflater;

    /**
     * Backing list for the rows. Once setRewards has run, index 0 is the coin entry; later entries
     * come from the caller's list as given.
     */
    private List<LuckyBoxReward> rewards;

    public LuckyBoxRewardAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        inflater = LayoutInflater.from(context);
        rewards = new ArrayList<>(5);
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public int getDataCount() {
        return rewards.size();
    }

    @Override
    public int getDataItemViewType(int pos) {
        // Every row uses the same layout, so the type is the same for any position.
        return 1;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = inflater.inflate(R.layout.item_luckybox_reward, viewGroup, false);
        return new BaseRecyclerViewHolder(itemView);
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int pos) {
        // Positions out of range and null entries are skipped, which leaves that row's views
        // showing whatever they last held.
        if (pos >= 0 && pos < rewards.size()) {
            LuckyBoxReward reward = rewards.get(pos);
            if (reward != null) {
                // "local_coin" marks the coin entry, shown with a bundled drawable
                if ("local_coin".equals(reward.imageUrl)) {
                    holder.getViewOfType(R.id.img_item_luckybox_reward_icon, SogameDraweeView.class).setImageResId(R.drawable.mall_case_popup_goldcoin);
                } else if (!TextUtils.isEmpty(reward.imageUrl)) {
                    holder.getViewOfType(R.id.img_item_luckybox_reward_icon, SogameDraweeView.class).setSmallImage(reward.imageUrl);
                } else {
                    // Clearing the image stops a recycled row from keeping the previous item's
                    // icon when this reward has no image.
                    holder.getViewOfType(R.id.img_item_luckybox_reward_icon, SogameDraweeView.class).setImageDrawable(null);
                }

                // The tag shows only for obtained rewards. The tips text shows only when the
                // reward is obtained and tips is non-empty. INVISIBLE keeps the row's layout size
                // the same whichever case applies.
                if (reward.obtained) {
                    holder.getView(R.id.txt_item_luckybox_reward_tag).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(reward.tips)) {
                        holder.getViewOfType(R.id.txt_item_luckybox_reward_price, BaseTextView.class).setVisibility(View.VISIBLE);
                        holder.getViewOfType(R.id.txt_item_luckybox_reward_price, BaseTextView.class).setText(reward.tips);
                    } else {
                        holder.getViewOfType(R.id.txt_item_luckybox_reward_price, BaseTextView.class).setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.getView(R.id.txt_item_luckybox_reward_tag).setVisibility(View.INVISIBLE);
                    holder.getViewOfType(R.id.txt_item_luckybox_reward_price, BaseTextView.class).setVisibility(View.INVISIBLE);
                }

                // The coin entry always takes this branch, because setRewards always gives it a
                // description.
                if (!TextUtils.isEmpty(reward.description)) {
                    holder.getViewOfType(R.id.txt_item_luckybox_reward_name, BaseTextView.class).setVisibility(View.VISIBLE);
                    holder.getViewOfType(R.id.txt_item_luckybox_reward_name, BaseTextView.class).setText(reward.description);
                }
                else {
                    holder.getViewOfType(R.id.txt_item_luckybox_reward_name, BaseTextView.class).setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {
    }

    /**
     * Must run on the UI thread because it changes the list that binding reads. For example, coin
     * 120 and a two-item list give three rows, the first showing the coin string formatted with
     * 120. A null list still yields the single coin row.
     */
    @UiThread
    public void setRewards(long coin, List<LuckyBoxReward> r) {
        rewards.clear();
        LuckyBoxReward coinReward = new LuckyBoxReward();
        coinReward.imageUrl = "local_coin";
        coinReward.description = context.getResources().getString(R.string.gamemall_dlg_luckybox_coin_desc, coin);
        rewards.add(coinReward);
        if (r != null) {
            rewards.addAll(r);
        }
        safeNotifyDataSetChanged();
    }

    // Returns the first reward after the coin entry that is not marked obtained
    public LuckyBoxReward computeItemCount() {
        // Fewer than two entries means there is no row past the coin entry, so there is nothing to
        // return.
        if (rewards.size() < 2) {
            return null;
        }

        for (int i = 1; i < rewards.size(); i ++) {
            if (!rewards.get(i).obtained) {
                return rewards.get(i);
            }
        }
        return null;
    }

}
