/*
 * Registers a modular action provider under the name ChatRoomActionProvider; the annotation turns
 * off lazy init, and getProviderName returns the same string.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.modularization.ModActionProvider;
import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;

@AnnotationModActionProvider(
        name = "ChatRoomActionProvider",
        lazyInit = false)
public class ChatRoomActionProvider extends ModActionProvider {

    @Override
    protected String getProviderName() {
        return "ChatRoomActionProvider";
    }
}
