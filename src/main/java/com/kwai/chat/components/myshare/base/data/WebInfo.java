package com.kwai.chat.components.myshare.base.data;

// 网页信息类，继承ShareInfo基类，分享时是一个链接：标题、描述、缩略图和跳转地址
public class WebInfo extends ShareInfo {
    private String imageUrl;// 缩略图，可以是本地的uri也可以是在线的uri
    private String actionUrl;// 点开后跳转的地址

    /**
     * Keeps the type WEB, so isWebType() is true and callers may cast to WebInfo.
     */
    public WebInfo() {
        this.type = Type.WEB;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionUrl() {
        return this.actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
