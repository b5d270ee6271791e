/*
 * Fixed location of the temporary image file written before a QQ share.
 */
package com.kwai.chat.components.myshare.qq;

public class QQPathConfig {
    public static final String rootDir = "/sdcard/";
    public static final String shareDir = rootDir + "share/";
    public static final String imageFileName = "qq.png";
}
