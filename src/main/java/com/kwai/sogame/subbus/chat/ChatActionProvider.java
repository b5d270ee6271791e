/*
 * Registers a modular action provider whose name from getProviderName matches the name given in
 * its class annotation.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;
import com.kwai.chat.components.modularization.ModActionProvider;

@AnnotationModActionProvider(name = "ChatActionProvider")
public class ChatActionProvider extends ModActionProvider {
    @Override
    protected String getProviderName() {
        return "ChatActionProvider";
    }
}
