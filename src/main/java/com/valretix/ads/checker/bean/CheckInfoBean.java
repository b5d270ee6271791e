/*
 * A key/value pair for a check list row; both fields start as null.
 */
package com.valretix.ads.checker.bean;

public class CheckInfoBean {

    private String key;                 // item名称
    private String value;               // item详情

    public CheckInfoBean() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null argument is ignored and the earlier value kept, so optional values can be chained
     * safely into these setters.
     */
    public CheckInfoBean setKey(String key) {
        if(key != null) this.key = key;
        return this;
    }

    public CheckInfoBean setValue(String value) {
        if(value != null) this.value = value;
        return this;
    }
}
