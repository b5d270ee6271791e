/*
 * Supplies the pages of the large image viewer in LargeImageSelectActivity. When the activity's
 * previewFilePath is non-empty (URL mode), it shows a single page for that file; otherwise it
 * shows one page per entry of allItems. Page views are pooled: destroyItem moves a removed view
 * into recycledViews, and createPage takes from there before inflating a new one. The activity's
 * bindImage fills each page.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import java.util.ArrayList;
import java.util.List;

class LargeImagePagerAdapter extends PagerAdapter {

    private List<View> recycledViews = new ArrayList<>();

    final LargeImageSelectActivity activity;

    LargeImagePagerAdapter(LargeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    protected boolean isUrlMode(){
        return !TextUtils.isEmpty(activity.previewFilePath);
    }

    @Override
    public int getCount() {
        // URL mode takes priority over allItems, so the count is 1 even when allItems has entries.
        if (this.isUrlMode()){
            return 1;
        }
        if (activity.allItems != null) {
            return activity.allItems.size();
        }
        return 0;
    }

    public View createPage(ViewGroup container, int position) {

        View view = null;
        if (recycledViews.size() > 0) {
            // Takes the oldest pooled view; bindImage below replaces whatever it showed before.
            view = recycledViews.remove(0);
        }
        if (view == null) {
            // Inflated without a parent; container.addView below attaches it with match-parent
            // size.
            view = LayoutInflater.from(activity).inflate(R.layout.page_item_image_viewer, null);
        }
        SequenceLocalMediaItem item;
        if (this.isUrlMode()){
            // The position is ignored here, since the only page wraps previewFilePath.
            item = new SequenceLocalMediaItem(activity.previewFilePath);
        } else {
            item = activity.allItems.get(position);
        }

        activity.bindImage(item, view);

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        View view = (View) obj;
        container.removeView(view);
        // Kept for reuse by createPage instead of being thrown away.
        recycledViews.add(view);
    }

    public void clearRecycled() {
        if (recycledViews != null) {
            recycledViews.clear();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged destroy and recreate all
        // pages, so each one rebinds from the current data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by the view itself, since createPage returns the view as the page
        // object.
        return view == o;
    }
}
