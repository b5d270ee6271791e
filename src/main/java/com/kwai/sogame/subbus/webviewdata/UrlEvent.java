/*
 * Carries one public url string that is set through the constructor.
 */
package com.kwai.sogame.subbus.webviewdata;

public class UrlEvent {
    public String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}
