/*
 * Target of the client's Gson parsing for image previews; its one field is filled from a JSON key
 * named payload.
 */
package com.kwai.sogame.subbus.webview.event;

public class ImagePreviewOkInfo {
    public String payload;

    public ImagePreviewOkInfo(String payload) {
        this.payload = payload;
    }
}
