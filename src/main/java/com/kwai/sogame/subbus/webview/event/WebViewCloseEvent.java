/*
 * Has no fields, so only its type distinguishes an instance.
 */
package com.kwai.sogame.subbus.webview.event;

public class WebViewCloseEvent {
}
