/*
 * Runs once after the share view's first global layout to install its spacing decoration: it
 * detaches any current decoration, creates an AverageItemDecoration on first use, attaches it,
 * then unregisters itself.
 */
package com.kwai.sogame.combus.ui.view;

import android.view.ViewTreeObserver;

import com.kwai.chat.components.utils.DisplayUtils;

class ItemDecorationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ExpandableShareView shareView;

    ItemDecorationLayoutListener(ExpandableShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onGlobalLayout() {
        shareView.removeItemDecoration(shareView.itemDecoration);
        if(shareView.itemDecoration == null){
            // Created only once and then reused, so the item count it holds is the adapter's count
            // at that first layout.
            shareView.itemDecoration = new AverageItemDecoration(1,shareView.adapter.getItemCount(),
                    DisplayUtils.dip2px(shareView.getContext(), 60));
        }
        shareView.addItemDecoration(shareView.itemDecoration);
        shareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
