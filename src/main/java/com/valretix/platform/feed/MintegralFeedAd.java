/*
 * Presents an ad Campaign through the ValretixFeedAd interface. Text, image URLs and rating are
 * read straight from the campaign. View registration and release are handed to the owning
 * BaseFeedAdAdapter, with the campaign as the key object.
 */
package com.valretix.platform.feed;

import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.out.Campaign;
import com.valretix.ads.api.FeedAdInteractionListener;
import com.valretix.ads.api.ValretixFeedAd;

import java.util.List;

class MintegralFeedAd implements ValretixFeedAd{

    private BaseFeedAdAdapter adapter;
    private Campaign campaign;

    /**
     * The campaign may be null; every getter then returns an empty string or a zero rating instead
     * of throwing.
     */
    public MintegralFeedAd(BaseFeedAdAdapter adapter, Campaign data) {
        this.adapter = adapter;
        this.campaign = data;
    }

    @Override
    public String getTitle() {
        return campaign == null ? "" : campaign.getAppName();
    }

    @Override
    public String getDescription() {
        return campaign == null ? "" : campaign.getAppDesc();
    }

    @Override
    public String getIconUrl() {
        return campaign == null ? "" : campaign.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return campaign == null ? "" : campaign.getImageUrl();
    }

    @Override
    public String getActionText() {
        return campaign == null ? "" : campaign.getAdCall();
    }

    /**
     * Fixed at 0, while TouTiaoFeedAd returns 1 from the same method.
     */
    public int getAdType() {
        return 0;
    }

    @Override
    public double getRating() {
        return campaign == null ? 0 : campaign.getRating();
    }

    @Override
    public void registerView(ViewGroup container, ViewGroup renderViewGroup, List<View> clickViews, List<View> creativeViews, FeedAdInteractionListener listener) {
        // The campaign is passed as the data object the adapter uses to find this ad's views and
        // state; with no adapter the call does nothing.
        if (adapter != null) {
            adapter.registerViewForInteraction(container, renderViewGroup, clickViews, creativeViews, campaign, listener);
        }
    }

    @Override
    public void release() {
        if (adapter != null) {
            adapter.release(campaign);
        }
    }
}
