/*
 * Base for objects exposed to script under the name that getJsObjectName returns.
 */
package com.kwai.sogame.combus.webview.jsobject;

public abstract class JsObject {
    /**
     * @return 在JS里面调用的对象名
     */
    public abstract String getJsObjectName();

    protected void checkAccess() {
    }
}
