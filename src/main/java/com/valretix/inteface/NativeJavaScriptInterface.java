/*
 * Three page callbacks: close, click, and skip carrying a timestamp.
 */
package com.valretix.inteface;

/**
 * HTML5 自建广告交互
 */
public interface NativeJavaScriptInterface {
    void onClose();

    void onClick();

    void onSkip(long timestamp);
}
