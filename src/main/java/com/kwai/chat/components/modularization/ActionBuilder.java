package com.kwai.chat.components.modularization;

/**
 * Starts a module action request: ActionBuilder.create().provider(name).action(name).
 */
public class ActionBuilder {

    public static ModActionRequest create() {
        return ModActionRequest.obtain();
    }
}
