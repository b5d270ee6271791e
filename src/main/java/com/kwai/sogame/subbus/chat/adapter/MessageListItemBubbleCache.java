/*
 * Pools bubble child views per layout id so chat rows can reuse them instead of inflating new
 * ones. obtainBubble keeps the current child if it already has the requested layout. Otherwise it
 * moves that child into its own layout's pool, then takes a pooled view or inflates a new one,
 * tagging it with its layout id. Each pool holds soft references, capped at 5 for text bubbles and
 * 3 for all others.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.ChatAudioBubbleChildView;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.BubbleChildView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class MessageListItemBubbleCache {
    // 记录气泡布局id的tag key
    private static final int BUBBLE_LAYOUT_ID_TAG_KEY = -324897293;

    private SparseArray<BubbleViewList> bubbleViews = new SparseArray<>();

    public BubbleChildView obtainBubble(int layoutId, LayoutInflater inflater, ViewGroup bubbleArea) {
        // With no area or inflater, nothing is obtained and null is returned.
        if (bubbleArea == null || inflater == null) {
            return null;
        }
        if (bubbleArea.getChildCount() > 0) {
            View oldView = bubbleArea.getChildAt(0);
            // A child with the same layout id is returned in place, with no removal or re-adding.
            if (oldView != null && oldView.getTag(BUBBLE_LAYOUT_ID_TAG_KEY) != null && layoutId == Integer.valueOf(String.valueOf(oldView.getTag(BUBBLE_LAYOUT_ID_TAG_KEY)))) {
                return (BubbleChildView) oldView;
            }
            bubbleArea.removeAllViews();
            if (oldView != null) {
                // Audio bubbles reset their frame index before pooling. If the pool is already
                // full, the old view is dropped.
                if (oldView instanceof ChatAudioBubbleChildView) {
                    ((ChatAudioBubbleChildView) oldView).resetFrameIndex();
                }
                getViewList(((Integer) oldView.getTag(BUBBLE_LAYOUT_ID_TAG_KEY)).intValue()).add(oldView);
            }
        }

        BubbleViewList viewList = getViewList(layoutId);
        if (viewList.size() > 0) {
            // The loop skips references the garbage collector has cleared. Example: a pool of [a,
            // cleared] pops the cleared entry first, then returns a.
            do {
                View view = viewList.removeTheLast();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    bubbleArea.addView(view);
                    return (BubbleChildView) view;
                }
            } while (viewList.size() > 0);
        }
        View view = inflater.inflate(layoutId, bubbleArea, false);
        // Only freshly inflated views are tagged here; pooled views keep the tag they got when
        // they were created.
        view.setTag(BUBBLE_LAYOUT_ID_TAG_KEY, layoutId);
        view.setVisibility(View.VISIBLE);
        bubbleArea.addView(view);
        return (BubbleChildView) view;
    }

    public void clear() {
        bubbleViews.clear();
    }

    private BubbleViewList getViewList(int layoutId) {
        BubbleViewList list = bubbleViews.get(layoutId);
        if (list == null) {
            list = new BubbleViewList(getMaxSize(layoutId));
            bubbleViews.put(layoutId, list);
        }
        return list;
    }

    private int getMaxSize(int layoutId) {
        // 文字的气泡个数缓存为5
        if (layoutId == R.layout.bubble_area_text) {
            return 5;
        } else {
            return 3;
        }
    }

    private static class BubbleViewList extends ArrayList<SoftReference<View>> {
        private static final long serialVersionUID = 4988410987604054407L;
        private final int mMaxSize;

        public BubbleViewList(int maxSize) {
            super(maxSize);
            mMaxSize = maxSize;
        }

        /**
         * Takes the View itself and wraps it in a soft reference. Null, or a full list, returns
         * false and stores nothing.
         */
        public boolean add(View object) {
            if (object != null && size() < mMaxSize) {
                return super.add(new SoftReference<>(object));
            }
            return false;
        }

        public View removeTheLast() {
            SoftReference<View> ref = remove(size() - 1);
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
            return null;
        }
    }

}
