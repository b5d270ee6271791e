/*
 * Single callback that receives a text message to show.
 */
package com.kwai.sogame.subbus.feed.presenter;

public interface FeedMessageListener {
    void showMessage(String text);
}
