/*
 * Pages through the activity's attachment list in a ViewPager and keeps views from destroyed pages
 * in a pool, so a new page takes a pooled view before inflating a fresh layout. Each page view is
 * returned as its own key object, and the activity fills it through bindPageView.
 */
package com.kwai.sogame.combus.image.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

class ImagePagerAdapter extends PagerAdapter {

    /**
     * The activity supplies the attachment list read for both the count and each page, and does
     * the binding.
     */
    final ImageViewerActivity activity;

    /**
     * Pool filled by destroyItem and drained by instantiatePage; reuse only happens after the
     * pager has removed at least one page.
     */
    private List<View> recycledViews = new ArrayList<>();

    ImagePagerAdapter(ImageViewerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiatePage(container, position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so no page is instantiated before the attachments are
        // set.
        return activity.attachments != null ? activity.attachments.size() : 0;
    }

    public View instantiatePage(ViewGroup container, int position) {
        View view = null;

        if (recycledViews.size() > 0) {
            view = recycledViews.remove(0);
        }

        if (null == view) {
            view = LayoutInflater.from(activity).inflate(R.layout.page_item_zoomable_drawee_view, null);
        }

        Attachment attachment = activity.attachments.get(position);
        activity.bindPageView(attachment, view);
        // The view is added to the container before being returned, as PagerAdapter expects of
        // instantiateItem.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    public void clearRecycledViews() {
        if (recycledViews != null) {
            recycledViews.clear();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
        // changed attachments are rebound.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
