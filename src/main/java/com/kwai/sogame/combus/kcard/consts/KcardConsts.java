/*
 * Constants for the flow-card feature: the Webview page addresses for production and test, plus
 * the command names sent for activating or closing it.
 */
package com.kwai.sogame.combus.kcard.consts;

/**
 * Kcard常量
 *
 */
public class KcardConsts {

    public static final String PAGE_URL = "https://app.example/freeflow/freeservice";//Webview 地址

    public static final String PAGE_URL_TEST = "http://test.example/freeflow/freeservice";//测试环境的 Webview 地址

    /**
     * Command strings that name the flow-card activate and close requests.
     */
    public interface Cmd {
        String ACTIVE_MANUAL = "KCard.Activate.Manual";//手动激活
        String ACTIVE_AUTO = "KCard.Activate.Auto";//自动激活
        String CLOSE = "KCard.Close";//关闭流量卡功能
        String ACTIVE_ENFORCE = "KCard.Activate.Enforce";
    }
}
