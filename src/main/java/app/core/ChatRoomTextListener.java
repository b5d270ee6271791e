/*
 * Single-method listener that receives a piece of text.
 */
package app.core;

public interface ChatRoomTextListener {
    void onText(String text);
}
