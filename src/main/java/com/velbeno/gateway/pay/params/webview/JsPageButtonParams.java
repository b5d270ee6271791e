/*
 * Describes a web-page button that Gson fills from the JSON keys show, text, textColor, onClick,
 * icon and iconUrl. The icon key is matched by name to an Icon constant, which carries a built-in
 * drawable. iconUrl instead carries separate image addresses for the normal and pressed states.
 * All fields are public and nullable, because Gson leaves a field null when its key is absent.
 */
package com.velbeno.gateway.pay.params.webview;

import android.support.annotation.DrawableRes;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gateway.pay.R;

import java.io.Serializable;

public final class JsPageButtonParams implements Serializable
{

    // 是否显示按钮
    @SerializedName("show")
    public Boolean mShow;

    // 控件文字
    @SerializedName("text")
    public String mText;

    // 控件文字色 如：#FF0000
    @SerializedName("textColor")
    public String mTextColor;

    // JS 回调方法名
    @SerializedName("onClick")
    public String  mOnClick;

    // 控件图标
    @SerializedName("icon")
    public Icon    mIcon;

    // 控件图标链接
    @SerializedName("iconUrl")
    public IconImageUrl mIconUrl;

    public static class IconImageUrl implements Serializable
    {
        /**
         * A fixed serialVersionUID keeps serialized instances readable after compatible edits to
         * this class.
         */
        private static final long serialVersionUID = -1035106890414867967L;

        // 按钮普通
        @SerializedName("normal")
        public String  mNormal;

        // 按扭按下
        @SerializedName("pressed")
        public String  mPressed;
    }

    /**
     * Gson matches each constant by its SerializedName string rather than its Java name; for
     * example, "refresh" becomes REFRESH.
     */
    public enum Icon
    {
        @SerializedName("wallet")
        WALLET(R.drawable.pay_btn_wallet),

        @SerializedName("back")
        BACK(R.drawable.pay_btn_back_black),

        @SerializedName("camera")
        CAMERA(R.drawable.pay_btn_camera_black),

        @SerializedName("chat")
        CHAT(R.drawable.pay_btn_chat_black),

        @SerializedName("close")
        CLOSE(R.drawable.pay_btn_close_black),

        @SerializedName("edit")
        EDIT(R.drawable.pay_btn_edit_black),

        @SerializedName("info")
        INFO(R.drawable.pay_btn_info_black),

        @SerializedName("more")
        MORE(R.drawable.pay_btn_more_black),

        @SerializedName("refresh")
        REFRESH(R.drawable.pay_btn_refresh_black),

        @SerializedName("share")
        SHARE(R.drawable.pay_btn_share_black),

        @SerializedName("done")
        DONE(R.drawable.pay_btn_done_black),

        @SerializedName("delete")
        DELETE(R.drawable.pay_btn_delete),

        /**
         * CUSTOM points at the same drawable as BACK, so both show the same image.
         */
        @SerializedName("custom")
        CUSTOM(R.drawable.pay_btn_back_black),

        @SerializedName("question")
        QUESTION(R.drawable.pay_btn_feedback),

        // 空字符串对应的默认值，无图标
        @SerializedName("")
        DEFAULT(-1);

        /**
         * Holds a drawable resource id, or -1 for DEFAULT, which is no valid resource; check for
         * -1 before loading it.
         */
        @DrawableRes
        public int   mIconId;

        Icon(@DrawableRes int iconId)
        {
            mIconId = iconId;
        }
    }
}
