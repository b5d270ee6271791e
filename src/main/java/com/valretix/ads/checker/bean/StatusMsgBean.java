/*
 * Minimal ICacheBean holding only a status and a message, both starting as empty strings and set
 * through chained setters.
 */
package com.valretix.ads.checker.bean;

/**
 * 只有状态和消息成员变量的Bean类
 */

public class StatusMsgBean implements ICacheBean {

    private String status = "";
    private String msg = "";

    public StatusMsgBean() {

    }

    public StatusMsgBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public StatusMsgBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getStatus() {
        return status;
    }
    public String getMsg() {
        return msg;
    }

}
