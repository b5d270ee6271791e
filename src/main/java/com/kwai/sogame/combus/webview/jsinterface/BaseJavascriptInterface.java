package com.kwai.sogame.combus.webview.jsinterface;

/**
 * @description 提供共通方法给各个Javascript接口对象
 */
public abstract class BaseJavascriptInterface {

    /**
     * 返回此javascript接口用于调用的js功能对象
     */
    public abstract String getJsObjectName();

    /**
     * 检查当前webview url是否具有访问此js接口对象的权限
     */
    protected void checkAccess() {
    }
}
