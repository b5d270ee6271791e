package com.kwai.sogame.combus.webview.host;

import android.os.Bundle;

import com.trello.rxlifecycle2.f;

public interface WebViewLifecycle {

    f lifecycleProvider();

    void onCreate2(Bundle savedInstanceState);

}
