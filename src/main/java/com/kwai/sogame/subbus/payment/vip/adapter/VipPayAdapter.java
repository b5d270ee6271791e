/*
 * Feeds the VIP pay grid: an optional first row holding the whole product list, followed by one
 * row per payment channel. Positions are mapped through getPayItem, which shifts by one when the
 * product row is present, and the same mapping drives view type, span size and binding. Channel
 * rows keep a single selected channel, fixed when the list is set and moved by selectProvider; the
 * chosen product is read back from the list row's holder.
 */
package com.kwai.sogame.subbus.payment.vip.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;
import com.kwai.sogame.subbus.payment.item.PayChannelItem;
import com.kwai.sogame.subbus.payment.item.PayItem;
import com.kwai.sogame.subbus.payment.holder.BasePayHolder;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;
import com.kwai.sogame.subbus.payment.vip.display.VipProductItem;
import com.kwai.sogame.subbus.payment.vip.display.VipProductList;
import com.kwai.sogame.subbus.payment.vip.holder.VipListHolder;
import com.kwai.sogame.subbus.payment.vip.holder.VipProviderHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class VipPayAdapter extends RecyclerView.Adapter {
    /**
     * Cached when the list row's holder is created; getSelectedValue reads from it, so it returns
     * null until that row has been created.
     */
    private VipListHolder vipListHolder;
    private VipProductList vipData;
    private List<PayItem> payItems;
    private PayChannelItem selectedProvider;

    private TextView priceView;

    public VipPayAdapter() {
        payItems = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPayHolder((BasePayHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPayHolder(parent, viewType);
    }

    public void setPriceView(TextView priceView) {
        this.priceView = priceView;
    }

    public void setVipData(List<VipItemData> vipList) {
        // A null or empty list leaves the previous product data and rows as they were.
        if (vipList == null || vipList.size() == 0) {
            return;
        }
        vipData = VipProductList.fromItems(vipList);
        notifyDataSetChanged();
    }

    public void setProviderList(List<RechargeProvider> providerList) {
        if (providerList == null || providerList.size() == 0) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.verbose("VipLog#VipPayAdapter", "setProviderList size=" + providerList.size());
        }
        payItems.clear();
        selectedProvider = null;
        List<PayChannelItem> channelItemList = PayChannelItem.fromProviders(providerList);
        for (PayChannelItem item: channelItemList) {
            // Only the first item already marked selected is kept, and every other one is unmarked
            // below; e.g. flags [false, true, true] end as [false, true, false].
            if (item.isSelected()) {
                selectedProvider = item;
                break;
            }
        }
        if (selectedProvider != null) {
            for (PayChannelItem item: channelItemList) {
                if (item != selectedProvider) {
                    item.setSelected(false);
                }
            }
        } else {
            // With nothing marked, the first provider becomes the selection.
            selectedProvider = channelItemList.get(0);
            selectedProvider.setSelected(true);
        }

        // payItems holds only channel items, which selectProvider relies on when it casts each
        // entry.
        payItems.addAll(channelItemList);
        notifyDataSetChanged();
    }

    public boolean hasVipItems() {
        // True only when there is at least one product and at least one channel.
        return vipData != null && vipData.hasItems() && payItems.size() > 0;
    }

    // PayHolder

    public BasePayHolder createPayHolder(@NonNull ViewGroup parent, int viewType) {
        BasePayHolder holder = null;
        switch (viewType) {
            case 1:
                View listView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_vip_list, parent, false);
                // The list holder is remembered and given the price view, so setPriceView has to
                // be called before this row is created for the holder to receive it.
                holder = vipListHolder = new VipListHolder(listView, viewType);
                vipListHolder.setTitleView(priceView);
                break;
            case 4:
                View providerView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_vip_provider, parent, false);
                holder = new VipProviderHolder(providerView, viewType, this);
                break;
            // Any other view type yields a null holder.
            default:
                break;
        }
        return holder;
    }

    public void bindPayHolder(@NonNull BasePayHolder holder, int position) {
        holder.bind(getPayItem(position), position);
    }

    @Override
    public int getItemCount() {
        // One row for the product list when it has items, plus one per channel; e.g. products
        // present and 3 channels give 4.
        return (vipData == null || !vipData.hasItems() ? 0 : 1) + payItems.size();
    }

    private PayItem getPayItem(int position) {
        if (vipData != null && vipData.hasItems()) {
            // Position 0 is the product list and later positions step back one, so position 2 maps
            // to payItems[1]; without products, positions index payItems directly.
            if (position == 0) {
                return vipData;
            } else {
                position -= 1;
            }
        }
        return payItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        PayItem item = getPayItem(position);
        if (item == null) {
            return 0;
        }
        return item.getViewType();
    }

    public int getSpanSizeAt(int position) {
        PayItem item = getPayItem(position);
        if (item == null) {
            return 0;
        }
        // The item's getItemType value is returned as its span count.
        return item.getItemType();
    }

    // logic

    public VipProductItem getSelectedValue() {
        return vipListHolder != null ? vipListHolder.getSelectedValue() : null;
    }

    public PayChannelItem getSelectedProvider() {
        return selectedProvider;
    }

    public void selectProvider(PayChannelItem value) {
        // Reselecting the current channel does nothing and triggers no refresh.
        if (selectedProvider == value) {
            return;
        }

        selectedProvider = value;
        for (int i = 0, size = payItems.size(); i < size; ++i) {
            PayChannelItem item = (PayChannelItem) payItems.get(i);
            // Marks the new channel and clears all the others, compared by identity.
            item.setSelected(item == selectedProvider);
        }

        // Starts at 1 when the product list row is present, since the provider rows follow it.
        notifyItemRangeChanged(vipData != null && vipData.hasItems() ? 1 : 0, payItems.size());
    }

}
