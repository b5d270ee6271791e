/*
 * A callback interface with one method that takes a string and returns nothing.
 */
package com.kwai.sogame.subbus.chat.view;

public interface TextCallback {

    void invoke(String text);
}
