/*
 * Eagerly initialised action provider for the feed module, registered by its annotation under the
 * same name that getProviderName returns; it also holds the string keys for feed action
 * parameters.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;
import com.kwai.chat.components.modularization.ModActionProvider;

@AnnotationModActionProvider(lazyInit = false, name = "FeedActionProvider")
public class FeedActionProvider extends ModActionProvider {

    /**
     * Parameter keys of the feed actions.
     */
    public static final String keyFeedId = "key_feed_id";
    public static final String keyFeedPage = "key_feed_page";
    public static final String keyFeedOffset = "key_feed_offset";
    public static final String keyFeedUser = "key_feed_user";
    public static final String keyFeedScene = "key_feed_scene";
    public static final String keyFeedNotificationSwitch = "key_feed_notification_switch";

    @Override
    protected String getProviderName() {
        // Must stay equal to the name given in the annotation above.
        return "FeedActionProvider";
    }
}
