/*
 * Result callback for page calls made by callH5Method; whatever the page function returns is
 * dropped.
 */
package com.kwai.sogame.combus.webview.presenter;

import com.kwai.sogame.combus.webview.jsbridge.JsResultCallback;

class NoopResponseCallback implements JsResultCallback {
  final WebViewPresenter presenter;

  NoopResponseCallback(WebViewPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onResult(String result) {
    //doNoting
  }
}
