package com.kwai.sogame.combus.webview.jsbridge;

/**
 * 以window.androidCallBack的名字暴露给JS的对象
 *
 */
public class JsInterfaceHolder {
}
