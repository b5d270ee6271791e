/*
 * Constants shared by the card stack's layout, drag transform and swipe handling, plus the
 * direction codes passed to listeners.
 */
package com.kwai.sogame.combus.ui.swipecardlayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CardConfig {

    public static final int MAX_VISIBLE_COUNT = 3;//可见的卡片数量
    public static final float SCALE_STEP = 0.1F;//卡片缩小的倍数
    /**
     * A card one level down is shifted by its measured height divided by this value: a 166 px card
     * moves 10 px per level.
     */
    public static final float TRANSLATION_DIVISOR = 16.6f;

    public static final float MAX_ROTATION = 15F;
    public static final float SWIPE_RATIO = 0.2F; //滑动开始生效的阈值，为宽度的 1/5 ，调小更容易滑动、调大更难滑动
    /**
     * 滑动方向
     */
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SwipeDirection {

    }

}
