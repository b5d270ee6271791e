/*
 * Codes stored in the targetType column that separate favourite GIFs from hot-feed GIFs.
 */
package com.kwai.sogame.combus.ui.gif.db.dataobj;

public class GifTargetType {
    /**
     * 收藏
     */
    public static final int COLLECT = 1;
    /**
     * 表情瀑布流
     */
    public static final int HOT = 2;
}
