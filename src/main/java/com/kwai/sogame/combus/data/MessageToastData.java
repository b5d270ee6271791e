/*
 * Mutable holder for a toast-style message: type, title, content, the two button labels, an image,
 * and a jump URL and target. Each constructor fills a different subset of the fields, and the
 * setters let callers change most of them afterwards.
 */
package com.kwai.sogame.combus.data;

import android.support.annotation.IntRange;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageToastData {
    /**
     * Source-only annotation that lets lint limit annotated ints to 0 through 5; it is not kept
     * after compiling.
     */
    @IntRange(from = 0, to = 5)
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private int type;
    private String title;
    private String agreeText;
    private String ignoreText;
    private String imageUrl;
    private String jumpUrl;
    private String jumpTarget;
    private CharSequence content;

    public MessageToastData() {

    }

    /**
     * Reads both button labels from app string resources, so the application must be available;
     * jumpTarget stays null.
     */
    public MessageToastData(int type, String title, String text, String imageUrl, String jumpUrl) {
        this.type = type;
        this.title = title;
        this.content = text;
        this.imageUrl = imageUrl;
        this.agreeText = AppContext.getApplication().getResources().getString(R.string.agree);
        this.ignoreText = AppContext.getApplication().getResources().getString(R.string.ignore);
        this.jumpUrl = jumpUrl;
    }

    public MessageToastData(int type, String title, CharSequence content, String imageUrl, String agreeText, String ignoreText, String jumpUrl) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.agreeText = agreeText;
        this.ignoreText = ignoreText;
        this.jumpUrl = jumpUrl;
    }

    /**
     * Leaves type at 0 and every other field null.
     */
    public MessageToastData(String title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    /**
     * The only way to set jumpTarget, which has no setter.
     */
    public MessageToastData(int type, String title, CharSequence content, String imageUrl, String agreeText, String ignoreText, String jumpUrl, String jumpTarget) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.agreeText = agreeText;
        this.ignoreText = ignoreText;
        this.jumpUrl = jumpUrl;
        this.jumpTarget = jumpTarget;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getContent() {
        return content;
    }

    /**
     * Takes only a String, so styled CharSequence content can be set only through a constructor.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getAgreeText() {
        return agreeText;
    }

    public void setAgreeText(String agreeText) {
        this.agreeText = agreeText;
    }

    public String getIgnoreText() {
        return ignoreText;
    }

    public void setIgnoreText(String ignoreText) {
        this.ignoreText = ignoreText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpTarget() {
        return jumpTarget;
    }
}
