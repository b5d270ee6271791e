/*
 * Receives text notifications, alone or paired with an integer code.
 */
package app.core;

public interface MessageListener {
    void notifyText(String message);
    void notifyTextWithCode(String message,int code);

}
