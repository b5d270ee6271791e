/*
 * A recycler-view holder base for a model of any type: the constructor records the index, and bind
 * stores the model and position, which overriding subclasses must pass on through super per
 * @CallSuper.
 */
package com.kwai.sogame.combus.ui.recyclerview;

import android.support.annotation.CallSuper;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;

public class BaseRawHolder<VM> extends BaseRecyclerViewHolder {

    protected VM model;
    protected int position;

    public BaseRawHolder(View itemView, int position) {
        super(itemView);
        setIndex(position);
    }

    @CallSuper
    public void bind(VM vm, int p) {
        model = vm;
        position = p;
    }
}
