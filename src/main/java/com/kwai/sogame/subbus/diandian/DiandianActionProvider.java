/*
 * Registers a modular action provider whose annotation name and getProviderName both use the
 * literal "DiandianActionProvider".
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.modularization.ModActionProvider;
import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;

@AnnotationModActionProvider(
        name = "DiandianActionProvider"
)
public class DiandianActionProvider extends ModActionProvider {
    @Override
    protected String getProviderName() {
        return "DiandianActionProvider";
    }
}
