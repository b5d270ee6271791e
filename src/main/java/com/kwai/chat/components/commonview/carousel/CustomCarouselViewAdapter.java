/*
 * Looping adapter whose subclasses make page views with createView and fill them with bindView
 * from a data list. Removed pages go into a pool that instantiateItem draws from first, so new
 * views are created only when the pool is empty; getCount is inherited and uses the data size set
 * in the constructor.
 */
package com.kwai.chat.components.commonview.carousel;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.LinkedList;
import java.util.List;

/**
 * 静态的用来循环显示的adapter
 */
public abstract class CustomCarouselViewAdapter extends CarouselViewAdapter {
    private List dataList;
    private final LinkedList<View> recycledViews = new LinkedList<View>();

    public abstract View createView();
    public abstract void bindView(View view, Object dataItem);

    public CustomCarouselViewAdapter(List data) {
        // The parent's view list stays null; instantiateItem here never reads it.
        super(null, 0);
        dataList = data;
        realCount = getDataCount();
    }

    public int getDataCount() {
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
        }
        return count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The removed view is kept for reuse by a later instantiateItem.
        recycledViews.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        //判断是否有回收的view
        if (recycledViews.isEmpty()) {
            view = createView();
        } else {
            view = recycledViews.removeFirst();
        }
        //更新view的内容
        int dataCount = dataList.size();
        // Maps the looped position to a data index; 302 with 3 items gives 2.
        position = position % dataCount;
        if (position < 0) {
            position = position + dataCount;
        }
        Object obj = dataList.get(position);
        bindView(view, obj);
        //判断view的parent是否吧这个view添加过了
        ViewParent parent = view.getParent();
        // A pooled view could still be attached; detaching keeps addView from rejecting it.
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }
}
