package com.kwai.sogame.combus.webview.jsbridge;

// 供使用JSBridgeManager的上游处理 JS调用 逻辑的回调
// 一个action/function对应一个实现类
public interface IJSCallFunction {
    /**
     * Receives the whole request URL, so each handler parses its own parameters, for example with
     * JSBridgeBiz.
     */
    void onJSCall(String url);
}
