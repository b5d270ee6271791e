/*
 * Registers a module action provider named GameActionProvider through the annotation, with
 * lazyInit set to false. getProviderName returns the same name.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.modularization.ModActionProvider;
import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;

@AnnotationModActionProvider(name = "GameActionProvider", lazyInit = false)
public class GameActionProvider extends ModActionProvider {

    @Override
    protected String getProviderName() {
        return "GameActionProvider";
    }
}
