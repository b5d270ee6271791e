/*
 * Lists the VIP purchase options and keeps one of them selected, mirroring the selected price into
 * an optional price label. setValues replaces the options and fixes the selection, selectValue
 * moves it, and both refresh the rows and then the label. Holders are built per view type and
 * receive this adapter.
 */
package com.kwai.sogame.subbus.payment.vip.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.item.PayItem;
import com.kwai.sogame.subbus.payment.holder.BasePayHolder;
import com.kwai.sogame.subbus.payment.vip.display.VipProductItem;
import com.kwai.sogame.subbus.payment.vip.holder.VipValueHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class VipValueAdapter extends RecyclerView.Adapter {
    private VipProductItem selectedValue;
    private List<VipProductItem> values;

    /**
     * Set only by setValues; while it is 0 the price label is never written.
     */
    private int payType;
    private TextView priceView;

    public VipValueAdapter() {
        values = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindValueHolder((BasePayHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createValueHolder(parent, viewType);
    }

    public void setPriceView(TextView priceView) {
        this.priceView = priceView;
    }

    public VipProductItem getSelectedValue() {
        return selectedValue;
    }

    public void setValues(List<VipProductItem> valueList, int paymentType) {
        if (valueList == null || valueList.size() == 0) {
            // A null or empty list is ignored, leaving the old options and payment type in place.
            return;
        }
        payType = paymentType;

        values.clear();

        if (Logger.isEnabled()) {
            Logger.verbose("VipLog#VipValueAdapter", "setDataArray size=" + valueList.size());
        }

        selectedValue = null;
        for (VipProductItem item: valueList) {
            // Keeps the first item already marked selected and unmarks the rest; with flags
            // [false, true, true] only the second stays selected.
            if (item.isSelected()) {
                selectedValue = item;
                break;
            }
        }
        if (selectedValue != null) {
            for (VipProductItem item: valueList) {
                if (item != selectedValue) {
                    item.setSelected(false);
                }
            }
        } else {
            // With nothing marked, the first item becomes the selection.
            selectedValue = valueList.get(0);
            selectedValue.setSelected(true);
        }
        values.addAll(valueList);

        notifyDataSetChanged();
        // Runs after the selection is fixed, so selectedValue is set when the label is formatted;
        // setPriceView must come first for the label to be filled.
        updatePriceText();
    }


    // ValueHolder

    public BasePayHolder createValueHolder(@NonNull ViewGroup parent, int viewType) {
        VipValueHolder holder = null;
        // Each of view types 0, 1 and 2 inflates its own layout into the same holder class; any
        // other type returns null.
        switch (viewType) {
            case 2:
                View year = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_vip_value_2, parent, false);
                holder = new VipValueHolder(year, viewType, this);
                break;
            case 1:
                View season = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_vip_value_1, parent, false);
                holder = new VipValueHolder(season, viewType, this);
                break;
            case 0:
                View month = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_vip_value_0, parent, false);
                holder = new VipValueHolder(month, viewType, this);
                break;
            default:
                break;
        }
        return holder;
    }

    public void bindValueHolder(@NonNull BasePayHolder holder, int position) {
        holder.bind(getValueItem(position), position);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Positions map one to one onto values, with no extra header rows.
     */
    private PayItem getValueItem(int position) {
        return values.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        PayItem item = getValueItem(position);
        if (item == null) {
            return 0;
        }
        return item.getViewType();
    }

    // logic

    public void selectValue(VipProductItem value) {
        // Choosing the already selected item does nothing; otherwise flags are updated by identity
        // and all rows are rebound.
        if (selectedValue == value) {
            return;
        }
        selectedValue = value;
        for (int i = 0, valuesCount = getItemCount(); i < valuesCount; ++i) {
            VipProductItem item = values.get(i);
            item.setSelected(item == selectedValue);
        }
        notifyDataSetChanged();

        updatePriceText();
    }

    private void updatePriceText() {
        if (priceView != null && payType != 0) {
            // Formats the selected item's price text into the vip_pay_yuan_ok string resource,
            // fetched through the application context.
            priceView.setText(
                AppContext.getContext().getString(R.string.vip_pay_yuan_ok, selectedValue.getPriceText()));
        }
    }
}
