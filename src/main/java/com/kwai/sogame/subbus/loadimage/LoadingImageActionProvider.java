/*
 * Registers the loading-image module actions under one provider name.
 */
package com.kwai.sogame.subbus.loadimage;

import com.kwai.chat.components.modularization.ModActionProvider;
import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;

/**
 * The annotation name and getProviderName return the same string, so they must stay in step.
 */
@AnnotationModActionProvider(name = "LoadingImageActionProvider")
public class LoadingImageActionProvider extends ModActionProvider {
    @Override
    protected String getProviderName() {
        return "LoadingImageActionProvider";
    }
}
