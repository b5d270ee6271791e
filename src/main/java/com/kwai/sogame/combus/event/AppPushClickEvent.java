/*
 * Immutable event carrying a push click type and its content, both set once in the constructor.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppPushClickEvent {

    private int clickType;
    private String content;

    public AppPushClickEvent(int clickType, String content) {
        this.clickType = clickType;
        this.content = content;
    }

    /**
     * Lint range for click types that allows only 0 or 1; it is discarded after compilation.
     */
    @IntRange(from = 0, to = 1)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickType {
    }

    public int getClickType() {
        return clickType;
    }

    public String getContent() {
        return content;
    }
}
