/*
 * Wraps a single TTFeedAd as a ValretixFeedAd, reading its text and image fields directly. View
 * registration and release are handed to the adapter, with the raw ad as the key. Instances are
 * created in TTFeedAdAdapter's load callback, which also maps each raw ad back to its wrapper.
 */
package com.valretix.platform.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.valretix.ads.api.FeedAdInteractionListener;
import com.valretix.ads.api.ValretixFeedAd;

import java.util.List;

class TouTiaoFeedAd implements ValretixFeedAd {

    private BaseFeedAdAdapter adapter;
    private TTFeedAd feedAd;

    public TouTiaoFeedAd(BaseFeedAdAdapter adapter, TTFeedAd feedAd) {
        this.adapter = adapter;
        this.feedAd = feedAd;
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public String getDescription() {
        return feedAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        // Expects a non-null icon here; the method below reads the first image-list entry
        // directly, so the ad must also carry at least one image.
        return feedAd.getIcon().getImageUrl();
    }

    @Override
    public String getImageUrl() {
        return feedAd.getImageList().get(0).getImageUrl();
    }

    @Override
    public String getActionText() {
        return resolveActionText();
    }

    // falls back to a default label by interaction type when the ad has no button text
    private String resolveActionText() {
        // For example, an empty button text with interaction type 4 yields the download label,
        // while type 2, 3 or any unlisted type yields the details label.
        if (TextUtils.isEmpty(feedAd.getButtonText())) {
            switch (feedAd.getInteractionType()) {
                case 2:
                case 3:
                    return "查看详情";
                case 4:
                    return "立即下载";
                case 5:
                    return "立即拨打";
                default:
                    return "查看详情";
            }
        } else {
            return feedAd.getButtonText();
        }
    }

    public int getAdType() {
        return 1;
    }

    @Override
    public double getRating() {
        // The rating is fixed at 10 and is not read from the ad.
        return 10;
    }

    @Override
    public void registerView(ViewGroup container, ViewGroup renderViewGroup, List<View> clickViews, List<View> creativeViews, FeedAdInteractionListener listener) {
        if (adapter != null) {
            adapter.registerViewForInteraction(container, renderViewGroup, clickViews, creativeViews, feedAd, listener);
        }
    }

    @Override
    public void release() {
        if (adapter != null) {
            adapter.release(feedAd);
        }
    }
}
