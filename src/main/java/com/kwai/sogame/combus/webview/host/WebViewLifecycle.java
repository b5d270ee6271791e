/*
 * Lifecycle hooks for a web view host: an RxLifecycle transformer and a creation callback.
 */
package com.kwai.sogame.combus.webview.host;

import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface WebViewLifecycle {

    LifecycleTransformer lifecycleProvider();

    void onCreate2(Bundle savedInstanceState);

}
