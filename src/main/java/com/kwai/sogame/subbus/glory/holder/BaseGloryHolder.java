/*
 * Base holder for glory list rows. It records the view type at construction and, on each bind, the
 * item and its position, so subclasses and their click handlers can read the row's current data.
 */
package com.kwai.sogame.subbus.glory.holder;

import android.support.annotation.CallSuper;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;

import app.core.GloryListItem;

public abstract class BaseGloryHolder<VM extends GloryListItem> extends BaseRecyclerViewHolder {

    protected VM data;
    protected int position;
    protected int viewType;

    public BaseGloryHolder(View itemView, int viewType) {
        super(itemView);
        setViewType(viewType);
    }

    /**
     * Overrides must call this first, so that data and position match the row being shown.
     */
    @CallSuper
    public void bind(VM data, int position) {
        this.data = data;
        this.position = position;
    }

    protected void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
