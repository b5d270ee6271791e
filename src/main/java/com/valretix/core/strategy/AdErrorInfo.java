/*
 * Carries one ad error as read-only values: an optional scene, a code with its message, and an
 * optional sub code with its detail. The shorter constructors all delegate to the five-argument
 * one. When those values are not given, scene becomes null, the sub code becomes -1 and the detail
 * becomes an empty string.
 */
package com.valretix.core.strategy;

/**
 * 广告各种错误的对象封装类
 */
public class AdErrorInfo {

    private String scene;
    private int code;
    private String message;
    /**
     * Holds -1 whenever a constructor without a sub code argument was used.
     */
    private int subCode;
    private String detail;

    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;

    public AdErrorInfo(int code, String message) {
        this(null, code, message, -1, "");
    }

    public AdErrorInfo(int code, String message, int subCode, String detail) {
        this(null, code, message, subCode, detail);
    }

    public AdErrorInfo(String scene, int code, String message) {
        this(scene, code, message, -1, "");
    }

    public AdErrorInfo(String scene, int code, String message, int subCode, String detail) {
        this.scene = scene;
        this.code = code;
        this.message = message;
        this.subCode = subCode;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getScene() {
        return scene;
    }

    public String getMessage() {
        return message;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getDetail() {
        return detail;
    }
}
