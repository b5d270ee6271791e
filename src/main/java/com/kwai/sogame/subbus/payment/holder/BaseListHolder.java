/*
 * Abstract base for list-row holders that adds nothing to BasePayHolder; its constructor only
 * forwards the view and index.
 */
package com.kwai.sogame.subbus.payment.holder;

import android.view.View;

import com.kwai.sogame.subbus.payment.item.PayItem;

public abstract class BaseListHolder<VM extends PayItem> extends BasePayHolder<VM> {

    public BaseListHolder(View itemView, int index) {
        super(itemView, index);
    }
}
