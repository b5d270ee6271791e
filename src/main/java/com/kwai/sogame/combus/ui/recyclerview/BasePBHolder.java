/*
 * A recycler-view holder base for PbParser models: the constructor records the given position as
 * the holder index, and bind keeps the model and position for subclasses, whose overrides must
 * call super per @CallSuper.
 */
package com.kwai.sogame.combus.ui.recyclerview;

import android.support.annotation.CallSuper;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.combus.data.PbParser;

public class BasePBHolder<VM extends PbParser> extends BaseRecyclerViewHolder {

    protected VM model;
    protected int position;

    public BasePBHolder(View itemView, int position) {
        super(itemView);
        setIndex(position);
    }

    @CallSuper
    public void bind(VM vm, int p) {
        model = vm;
        position = p;
    }
}
