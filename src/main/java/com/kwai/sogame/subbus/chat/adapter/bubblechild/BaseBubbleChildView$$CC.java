/*
 * Static form of the enableClick default, returning true for any view passed in.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

public abstract class BaseBubbleChildView$$CC {
    /**
     * 是否允许点击，默认允许
     */
    public static boolean enableClick(BaseBubbleChildView _this) {
        return true;
    }
}
