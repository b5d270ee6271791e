/*
 * Wraps one item view and caches findViewById results by id, so repeated binds of a reused holder
 * skip the tree search. Every typed variant and alias funnels into getView, and index is a plain
 * value kept for callers.
 */
package com.kwai.chat.components.commonview.myswiperefresh.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

/**
 * BaseRecyclerViewHolder优化了findViewById频繁调用的方法，使用SparseArray进行缓存
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> viewCache = new SparseArray<View>();

    private int index;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public <T extends View> T getView(int id) {
        T view = (T) viewCache.get(id);
        if (view != null)
            return view;

        view = (T) itemView.findViewById(id);
        // Misses are not cached, so an id absent from the view is searched again on every call.
        if (view == null)
            return null;

        // An inflated ViewStub is replaced in the tree, so a cached stub would go stale; stubs are
        // looked up fresh each time.
        if (view instanceof ViewStub == false) {
            viewCache.put(id, view);
        }
        return view;
    }

    public <T> T getViewOfType(int id, Class<T> clazz) {
        View view = getView(id);
        if (view == null)
            return null;

        // Unchecked cast: clazz only fixes T, so a wrong type fails with ClassCastException where
        // the caller uses the result.
        return (T) view;
    }

    // the other names of the cached lookups

    public <T extends View> T findView(int id) {
        return getView(id);
    }

    public <T> T findView(int id, Class<T> clazz) {
        return getViewOfType(id, clazz);
    }

    public <T extends View> T obtainView(int id) {
        return getView(id);
    }

    public <T> T obtainView(int id, Class<T> clazz) {
        return getViewOfType(id, clazz);
    }

    public <T> T findViewAs(int id, Class<T> clazz) {
        return getViewOfType(id, clazz);
    }
}
