/*
 * Action provider whose NAME constant feeds both the annotation and getProviderName, so the two
 * names cannot drift apart.
 */
package com.kwai.sogame.subbus.glory;

import com.kwai.chat.components.modularization.ModActionProvider;
import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;

@AnnotationModActionProvider(name = GloryActionProvider.NAME)
public class GloryActionProvider extends ModActionProvider {
    public static final String NAME = "GloryActionProvider";

    @Override
    protected String getProviderName() {
        return NAME;
    }
}
