/*
 * A callback interface with one method that takes no arguments and returns nothing.
 */
package com.kwai.sogame.subbus.chat.view;

public interface ActionCallback {

    void invoke();
}
