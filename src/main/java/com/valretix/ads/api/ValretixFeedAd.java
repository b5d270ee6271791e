/*
 * A loaded feed ad: its texts, image links and rating, registerView to bind it to the given
 * containers and views, and release to free it.
 */
package com.valretix.ads.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ValretixFeedAd {
    int TYPE_MTG_FEED_AD = 0;
    int TYPE_TT_FEED_AD = 1;

    String getTitle();
    String getDescription();
    String getImageUrl();
    String getIconUrl();
    String getActionText();
    double getRating();

    void registerView(ViewGroup adContainer, ViewGroup endCardContainer, List<View> clickViews, List<View> creativeViews, FeedAdInteractionListener listener);

    void release();
}
