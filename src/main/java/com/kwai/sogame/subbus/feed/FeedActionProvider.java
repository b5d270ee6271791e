package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;
import com.kwai.chat.components.modularization.ModActionProvider;

/**
 * lazyInit is false, so this provider is created up front; the annotation name matches
 * getProviderName.
 */
@AnnotationModActionProvider(lazyInit = false, name = "FeedActionProvider")
public class FeedActionProvider extends ModActionProvider {
    @Override
    protected String getProviderName() {
        return "FeedActionProvider";
    }
}
