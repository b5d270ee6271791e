/*
 * Serializable base payload that travels as an intent extra. It carries a title, a description and
 * a share type that defaults to WEB. Subclasses change the type and add their own fields.
 */
package com.kwai.chat.components.myshare.base.data;

import java.io.Serializable;

/**
 * 分享所需的基本信息
 */
//分享信息基类
public class ShareInfo implements Serializable {

    public static enum Type {
        WEB,//web类型，分享时就是分享链接
        PIC//pic类型，分享时就是分享图片
    }

    /**
     * Protected so a subclass constructor can set it. Share code casts the payload to WebInfo or
     * PicInfo depending on this flag.
     */
    protected Type type = Type.WEB;//设定分享类型

    //判断是否为web类型
    public boolean isWebType() {
        return this.type == Type.WEB;
    }

    //判断是否为PIC类型
    public boolean isPicType() {
        return this.type == Type.PIC;
    }

    private String title;// 标题
    private String description;// 描述

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
