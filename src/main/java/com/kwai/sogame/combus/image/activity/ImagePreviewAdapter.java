/*
 * Supplies the pages of the image preview ViewPager, showing either one local file or the
 * activity's media item list. Each page view is reused from a recycle list or inflated, filled by
 * the activity's loadPreviewImage, and put back on the list when the pager destroys it. Returning
 * POSITION_NONE makes every data change rebuild all pages.
 */
package com.kwai.sogame.combus.image.activity;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.List;

class ImagePreviewAdapter extends PagerAdapter {

    final ImageChoosePreviewActivity activity;

    ImagePreviewAdapter(ImageChoosePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    protected boolean isLocalPreview() {
        // A non-empty previewFilePath selects local mode, where the count is one whatever
        // mediaItems holds.
        return !TextUtils.isEmpty(activity.previewFilePath);
    }

    @Override
    public int getCount() {
        return isLocalPreview() ? 1
                : (activity.mediaItems != null ? activity.mediaItems.size() : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Views removed by destroyItem wait here to be reused in FIFO order until clearRecycledViews
     * empties the list.
     */
    private List<View> recycledViews = new ArrayList<>();

    public View createPageView(ViewGroup container, int position) {
        View view = null;
        if (recycledViews.size() > 0) {
            view = recycledViews.remove(0);
        }
        if (view == null) {
            LayoutInflater mInflater = LayoutInflater.from(activity);
            view = mInflater.inflate(R.layout.page_item_image_viewer, null);
        }
        // Local mode builds a fresh item from the path for each request; otherwise getCount was
        // nonzero, so mediaItems is non-null and position indexes it.
        LocalMediaItem item = isLocalPreview() ? new LocalMediaItem(activity.previewFilePath)
                : activity.mediaItems.get(position);
        activity.loadPreviewImage(item, view);
        container.addView(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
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
        return POSITION_NONE;
    }
}
