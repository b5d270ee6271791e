/*
 * Row holder for a product list that shows its options in a horizontal RecyclerView with one
 * VipValueAdapter per holder. Binding pushes the list's items and AB group into that adapter, and
 * both the selection and the price title view are routed through it.
 */
package com.kwai.sogame.subbus.payment.vip.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.holder.BaseListHolder;
import com.kwai.sogame.subbus.payment.vip.adapter.VipValueAdapter;
import com.kwai.sogame.subbus.payment.vip.display.VipProductItem;
import com.kwai.sogame.subbus.payment.vip.display.VipProductList;

public class VipListHolder extends BaseListHolder<VipProductList> {

    private RecyclerView valueRecycler;
    private VipValueAdapter valueAdapter;

    public VipListHolder(View itemView, int viewType) {
        super(itemView, viewType);

        valueRecycler = (RecyclerView) findView(R.id.value_rv);
        valueAdapter = new VipValueAdapter();
        valueRecycler.setAdapter(valueAdapter);
        valueRecycler.setLayoutManager(new LinearLayoutManager(
                                               itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Dropping the item animator makes adapter updates, such as a new selection, redraw at
        // once without the default change animation.
        valueRecycler.setItemAnimator(null);
    }

    @Override
    public void bind(VipProductList item, int position) {
        super.bind(item, position);
        // The adapter is kept across binds, so each bind replaces its values instead of building a
        // new adapter.
        valueAdapter.setValues(item.getItems(), item.getAbGroup());
    }

    public void setTitleView(TextView titleView) {
        valueAdapter.setPriceView(titleView);
    }

    public VipProductItem getSelectedValue() {
        return valueAdapter.getSelectedValue();
    }
}
