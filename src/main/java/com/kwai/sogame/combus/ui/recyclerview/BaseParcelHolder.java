/*
 * A recycler-view holder base for Parcelable models: the constructor sets the holder index from
 * the position, and bind keeps the model and position for subclasses, whose overrides @CallSuper
 * expects to call super.
 */
package com.kwai.sogame.combus.ui.recyclerview;

import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;

public class BaseParcelHolder<VM extends Parcelable> extends BaseRecyclerViewHolder {

    protected VM model;
    protected int position;

    public BaseParcelHolder(View itemView, int position) {
        super(itemView);
        setIndex(position);
    }

    @CallSuper
    public void bind(VM vm, int p) {
        model = vm;
        position = p;
    }
}
