/*
 * Fixed location for the QQ share cover image: a directory under FILE_ROOT plus a file name.
 */
package com.kwai.chat.components.myshare.qq;

/**
 * QQ分享的一些常量(主要是关于封面图片的存放位置)
 *
 */
public class QQConfig {
    public final static String FILE_ROOT = "/sdcard/";

    public final static String QQ_SHARE_DIR = FILE_ROOT + "share/";

    public final static String QQ_SHARE_NAME = "qq.png";
}
