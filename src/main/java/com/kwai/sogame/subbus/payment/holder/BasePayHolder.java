/*
 * Common base for the payment screen's view holders. It stores the index given at construction
 * and, on each bind, the current item and position, which the click listeners read back when a row
 * is tapped.
 */
package com.kwai.sogame.subbus.payment.holder;

import android.support.annotation.CallSuper;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.subbus.payment.item.PayItem;

public abstract class BasePayHolder<VM extends PayItem> extends BaseRecyclerViewHolder {

    public VM item;
    protected int position;

    public BasePayHolder(View itemView, int index) {
        super(itemView);
        setIndex(index);
    }

    @CallSuper
    public void bind(VM item, int position) {
        this.item = item;
        this.position = position;
    }
}
