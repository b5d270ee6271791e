package com.valretix.ads.checker.bean;

/**
 * 一条日志: 标签和内容
 */
public class LogBean {

    private String tag = "";
    private String message = "";

    public LogBean(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
