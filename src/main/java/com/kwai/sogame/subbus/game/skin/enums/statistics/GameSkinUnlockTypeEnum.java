/*
 * Source-only annotation whose int constants name unlock types 0 to 4; fields in an annotation
 * type are implicitly public static final.
 */
package com.kwai.sogame.subbus.game.skin.enums.statistics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GameSkinUnlockTypeEnum {

    // 0: 未定义，1：通过玩游戏获得，2：通过分享获得，3：通过看视频获得，4: 充值vip获得
    int UNDEFINE = 0;
    int PLAY_GAME = 1;
    int SHARE = 2;
    int WATCH_VIDEO = 3;
    int VIP = 4;

}
