/*
 * Recycler adapter for the recharge screen: row 0 shows the balance, followed by a value section
 * (a title text item plus recharge options) and a provider section (a title plus payment
 * channels). getItem maps each adapter position into these parts using headerCount and the sizes
 * of the two lists. Each section keeps one selected item: the setters settle the selection when a
 * list arrives, and selectValue and selectProvider change it later, the holders for those rows
 * being given the adapter so they can call back. The optional footer shows the price of the
 * selected value.
 */
package com.kwai.sogame.subbus.payment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.holder.BalanceHolder;
import com.kwai.sogame.subbus.payment.holder.BasePayHolder;
import com.kwai.sogame.subbus.payment.holder.PayProviderHolder;
import com.kwai.sogame.subbus.payment.holder.PayValueHolder;
import com.kwai.sogame.subbus.payment.holder.TextHolder;
import com.kwai.sogame.subbus.payment.item.BalanceItem;
import com.kwai.sogame.subbus.payment.item.PayChannelItem;
import com.kwai.sogame.subbus.payment.item.PayItem;
import com.kwai.sogame.subbus.payment.item.RechargeOption;
import com.kwai.sogame.subbus.payment.item.TextItem;
import com.kwai.sogame.subbus.payment.data.RechargeItem;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;
import com.kwai.sogame.subbus.payment.ui.PayFooter;

import java.util.ArrayList;
import java.util.List;

public class PayContentAdapter extends RecyclerView.Adapter {

    private BalanceItem balanceItem = new BalanceItem();
    private RechargeOption selectedValue;
    private PayChannelItem selectedProvider;
    private List<PayItem> valueItems = new ArrayList<>();
    private List<PayItem> providerItems = new ArrayList<>();
    private PayFooter footer;

    /**
     * The single balance row at position 0.
     */
    private int headerCount = 1;
    /**
     * Index in valueItems of the first option, which comes after the title item; it is always set
     * to 1.
     */
    private int valueStart;
    /**
     * Number of options, not counting the title.
     */
    private int valueCount;
    /**
     * Same as valueStart, for providerItems.
     */
    private int providerStart;
    private int providerCount;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder made by createHolder is a BasePayHolder, so the cast holds for the view
        // types 1 to 4.
        bindHolder((BasePayHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RechargeOption getSelectedValue() {
        return selectedValue;
    }

    public PayChannelItem getSelectedProvider() {
        return selectedProvider;
    }

    public void setCoinBalance(long balance) {
        if (Logger.isEnabled()) {
            Logger.verbose("PayLog#PayContentAdapter", "setCoinBalance balance=" + balance);
        }
        balanceItem.setBalance(balance);
        // The balance item always sits at position 0.
        notifyItemChanged(0);
    }

    public void setValueList(List<RechargeItem> valueList) {
        // A null or empty list is ignored, and the previous options stay on screen.
        if (valueList == null || valueList.size() == 0) {
            return;
        }
        valueItems.clear();
        if (Logger.isEnabled()) {
            Logger.verbose("PayLog#PayContentAdapter", "setDataArray size=" + valueList.size());
        }
        valueItems.add(new TextItem(AppContext.getContext().getString(R.string.pay_choose_value)));
        List<RechargeOption> rechargeOptions = RechargeOption.fromItems(valueList);
        if (Logger.isEnabled()) {
            Logger.verbose("PayLog#PayContentAdapter", "setDataArray size after convert=" + valueList.size());
        }
        selectedValue = null;
        // The first option already marked selected wins and any later marked ones are cleared;
        // with none marked, the first option is selected. Example: for [A, B*, C*], B stays
        // selected and C is cleared.
        for (RechargeOption option : rechargeOptions) {
            if (option.isSelected()) {
                selectedValue = option;
                break;
            }
        }
        if (selectedValue != null) {
            for (RechargeOption option : rechargeOptions) {
                if (option != selectedValue) {
                    option.setSelected(false);
                }
            }
        } else {
            selectedValue = rechargeOptions.get(0);
            selectedValue.setSelected(true);
        }
        valueItems.addAll(rechargeOptions);
        valueStart = 1;
        valueCount = rechargeOptions.size();
        // A full refresh is needed because the section size may change; the footer is then updated
        // with the new price.
        notifyDataSetChanged();
        updateFooter();
    }

    /**
     * Same selection rule as setValueList for the provider section, but the footer is not touched.
     */
    public void setProviderList(List<RechargeProvider> providerList) {
        if (providerList == null || providerList.size() == 0) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.verbose("PayLog#PayContentAdapter", "setProviderList size=" + providerList.size());
        }
        providerItems.clear();
        providerItems.add(new TextItem(AppContext.getContext().getString(R.string.pay_choose_type)));
        List<PayChannelItem> providers = PayChannelItem.fromProviders(providerList);
        if (Logger.isEnabled()) {
            Logger.verbose("PayLog#PayContentAdapter", "setProviderList size after convert=" + providerList.size());
        }
        selectedProvider = null;
        for (PayChannelItem item : providers) {
            if (item.isSelected()) {
                selectedProvider = item;
                break;
            }
        }
        if (selectedProvider != null) {
            for (PayChannelItem item : providers) {
                if (item != selectedProvider) {
                    item.setSelected(false);
                }
            }
        } else {
            selectedProvider = providers.get(0);
            selectedProvider.setSelected(true);
        }
        providerItems.addAll(providers);
        providerStart = 1;
        providerCount = providers.size();
        notifyDataSetChanged();
    }

    public boolean hasValuesAndProviders() {
        // True only after both setters have run with non-empty input.
        return valueCount > 0 && providerCount > 0;
    }

    public BasePayHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        BasePayHolder basePayHolder = null;
        View v;
        // View types: 1 is balance, 2 is text, 3 is recharge value and 4 is provider; any other
        // type yields null.
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_balance, parent, false);
                basePayHolder = new BalanceHolder(v, viewType);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
                basePayHolder = new TextHolder(v, viewType);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pay_value, parent, false);
                basePayHolder = new PayValueHolder(v, viewType, this);
                break;
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pay_type, parent, false);
                basePayHolder = new PayProviderHolder(v, viewType, this);
                break;
            default:
                break;
        }
        return basePayHolder;
    }

    public void bindHolder(@NonNull BasePayHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return headerCount + valueItems.size() + providerItems.size();
    }

    /**
     * Example: with valueItems of size 4 (title plus 3) and providerItems of size 3, position 0 is
     * the balance, 1 to 4 map to valueItems[0..3], and 5 to 7 map to providerItems[0..2].
     */
    private PayItem getItem(int position) {
        if (position == 0) {
            return balanceItem;
        }
        int adjustedPosition = position - headerCount;
        if (adjustedPosition < valueItems.size()) {
            return valueItems.get(adjustedPosition);
        }
        adjustedPosition = adjustedPosition - valueItems.size();
        return providerItems.get(adjustedPosition);
    }

    @Override
    public int getItemViewType(int position) {
        PayItem item = getItem(position);
        if (item == null) {
            return 0;
        }
        return item.getViewType();
    }

    /**
     * Returns the item's getItemType value as the span, or 0 for a null item.
     */
    public int getItemSpanSize(int position) {
        PayItem item = getItem(position);
        if (item == null) {
            return 0;
        }
        return item.getItemType();
    }

    public void setFooter(PayFooter footer) {
        this.footer = footer;
    }

    /**
     * Passing the item that is already selected is a no-op. Otherwise the loop marks only the
     * chosen option, and the refresh covers only the option rows: with valueStart 1 and valueCount
     * 3, that is adapter positions 2 to 4.
     */
    public void selectValue(RechargeOption selected) {
        if (selectedValue == selected) {
            return;
        }
        selectedValue = selected;
        for (int i = 0; i < valueCount; i++) {
            RechargeOption option  = (RechargeOption) valueItems.get(i + valueStart);
            option.setSelected(option == selectedValue);
        }
        notifyItemRangeChanged(headerCount + valueStart, valueCount);
        updateFooter();
    }

    /**
     * In the shown code this runs only after selectedValue has been assigned.
     */
    private void updateFooter() {
        if (footer != null) {
            footer.setPrice(selectedValue.getPriceText());
        }
    }

    public void selectProvider(PayChannelItem selected) {
        if (selectedProvider == selected) {
            return;
        }
        selectedProvider = selected;
        for (int i = 0; i < providerCount; i++) {
            PayChannelItem item = (PayChannelItem) providerItems.get(i + providerStart);
            item.setSelected(item == selectedProvider);
        }
        // Provider rows start after the header and the whole value section: with 4 value items, 1
        // + 4 + 1 puts the first provider at position 6.
        notifyItemRangeChanged(headerCount + valueItems.size() + providerStart, providerCount);
    }
}
