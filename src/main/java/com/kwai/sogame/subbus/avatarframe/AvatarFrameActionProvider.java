/*
 * Registers a modular action provider whose annotation name and getProviderName return the same
 * string.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.chat.components.modularization.ModActionProvider;
import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;

@AnnotationModActionProvider(name = "AvatarFrameActionProvider")
public class AvatarFrameActionProvider extends ModActionProvider {
    @Override
    protected String getProviderName() {
        return "AvatarFrameActionProvider";
    }
}
