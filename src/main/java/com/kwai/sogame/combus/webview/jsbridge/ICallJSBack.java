package com.kwai.sogame.combus.webview.jsbridge;

// Java 调用 JS 方法的回调
public interface ICallJSBack {
    // 返回 JS 方法 执行结果字符串,类型根据JS实现而定
    void onCallBack(String result);
}
