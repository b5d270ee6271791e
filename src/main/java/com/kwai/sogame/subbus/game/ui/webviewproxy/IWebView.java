/*
 * Declares the operations a web-page container offers its callers: setup with a JS bridge, page
 * loading, URL lookup, script interfaces, progress reporting, teardown and a View for layout.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.view.View;

import com.kwai.sogame.combus.webview.jsbridge.JSBridgeManager;
import com.kwai.sogame.subbus.playstation.Intermodalh5.JointOperationH5GameActivity;

public interface IWebView {

    /**
     * 初始化
     */
    void init(JSBridgeManager jsBridgeManager);

    /**
     * 加载网页
     */
    void loadPage(String url);


    /**
     * 获取url
     */
    public String getUrl();


    /**
     * 暴露给h5的js动态库
     */
    void addJSInterface(Object object, String name);


    /**
     * Registers a listener for page loading progress; the listener type is declared inside
     * JointOperationH5GameActivity.
     */
    void setProgressCallBack(JointOperationH5GameActivity.ProgressChangeCallBack callBack);


    /**
     * 释放资源
     */
    void onDestory();

    View toView();

}
