/*
 * One row of a check list with a name, detail, status and message. It is filled through chained
 * setters and read through ICacheBean as a status and a combined message.
 */
package com.valretix.ads.checker.bean;

/**
 * 验证列表Item的实体类
 */
public class CheckBean implements ICacheBean {

    private String name = "";               // item名称
    private String detail = "";             // item的详情
    private String status = "";             // item的状态(警告、错误等)
    private String message = "";            // item验证不通过时的消息内容

    public CheckBean() {
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getMsg() {
        // Joins name and message with two spaces: name "Foo" and message "missing" give "Foo
        // missing". With neither set, only the two spaces are returned.
        return name + "  " + message;
    }

    public CheckBean setName(String name) {
        this.name = name;
        return this;
    }

    public CheckBean setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public CheckBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public CheckBean setMessage(String message) {
        this.message = message;
        return this;
    }
}
