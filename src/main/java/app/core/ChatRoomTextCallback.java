/*
 * Single-method callback that receives a piece of text.
 */
package app.core;

public interface ChatRoomTextCallback {
    void onText(String text);
}
