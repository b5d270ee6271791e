/*
 * Backs the list of auto-renew agreements that can be cancelled: setItems fills it, removeItem
 * drops one agreement by id, and each row is a VipAutoRenewCancelHolder inflated from
 * list_item_auto_renew_cancel. The single CancelClickListener given to the constructor is handed
 * to every holder, so a tap in any row reaches the same listener. Every change redraws the whole
 * list with notifyDataSetChanged.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.recyclerview.BaseParcelHolder;
import com.kwai.sogame.subbus.payment.vip.autorenew.callback.CancelClickListener;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;
import com.kwai.sogame.subbus.payment.vip.autorenew.holder.VipAutoRenewCancelHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description : 自动续费协议取消列表
 */
public class VipAutoRenewCancelAdapter extends RecyclerView.Adapter{

    private List<VipAutoRenewData> items = new ArrayList<>();
    private CancelClickListener cancelListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder only returns VipAutoRenewCancelHolder instances.
        bindItemHolder((BaseParcelHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so viewType is the default 0, and that is the int the
        // holder receives.
        return createItemHolder(parent, viewType);
    }

    public VipAutoRenewCancelAdapter(CancelClickListener listener) {
        cancelListener = listener;
    }

    public void setItems(List<VipAutoRenewData> list) {
        // A null or empty list leaves the current rows in place rather than clearing them.
        if (list != null && list.size() != 0) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void removeItem(String agreementId) {
        Iterator<VipAutoRenewData> iterator = items.iterator();
        while (iterator.hasNext()) {
            VipAutoRenewData data = iterator.next();
            // Only the first row with a matching id is removed, and the list is redrawn even when
            // nothing matched.
            if (data.getAgreementId().equals(agreementId)) {
                iterator.remove();
                break;
            }
        }
        notifyDataSetChanged();
    }

    public BaseParcelHolder createItemHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_auto_renew_cancel, parent, false);
        return new VipAutoRenewCancelHolder(view, position, cancelListener);
    }

    public void bindItemHolder(@NonNull BaseParcelHolder holder, final int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
