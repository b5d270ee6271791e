/*
 * Receives the new background URL; an empty string signals failure.
 */
package com.kwai.sogame.subbus.feed.presenter;

public interface ICoverUploadBridge {
    void updateBackground(String url);
}
