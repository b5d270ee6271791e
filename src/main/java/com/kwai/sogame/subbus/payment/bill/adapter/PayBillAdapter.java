/*
 * Holds the bill rows for the list, wrapping each raw bill in a PayBillItem and inflating every
 * holder from a single row layout. setItems replaces the rows with a first page, and appendItems
 * adds a later page at the end. Each tells the RecyclerView what changed.
 */
package com.kwai.sogame.subbus.payment.bill.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.bill.holder.PayBillHolder;
import com.kwai.sogame.subbus.payment.bill.item.PayBillItem;
import com.kwai.sogame.subbus.payment.data.BillList;
import com.kwai.sogame.subbus.payment.holder.BasePayHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 账单列表适配器
 */
public class PayBillAdapter extends RecyclerView.Adapter {

    private List<PayBillItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createHolder, which makes every holder here a PayBillHolder.
        bindHolder((BasePayHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItems(List<BillList.BillItem> datas) {
        // A null or empty page returns early, so the rows already on screen stay rather than being
        // cleared.
        if (datas == null || datas.size() == 0) {
            return;
        }
        items.clear();
        items.addAll(PayBillItem.toItems(datas));
        notifyDataSetChanged();
    }

    public void appendItems(List<BillList.BillItem> datas){
        if (datas == null || datas.size() == 0) {
            return;
        }
        // start is the old size, so with 10 rows and a 5-bill page the insert is reported as
        // positions 10 through 14.
        int start = items.size();
        items.addAll(PayBillItem.toItems(datas));
        notifyItemRangeInserted(start, datas.size());

    }

    public BasePayHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_pay_bill, parent, false);
        return new PayBillHolder(view, viewType);
    }

    public void bindHolder(@NonNull BasePayHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
