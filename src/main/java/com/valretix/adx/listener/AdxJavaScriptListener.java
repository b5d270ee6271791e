/*
 * Actions a web page can ask for: replay, close, download.
 */
package com.valretix.adx.listener;

public interface AdxJavaScriptListener {

    void onVideoReplay();

    void onAdClose();

    void onDownloadClick();
}
