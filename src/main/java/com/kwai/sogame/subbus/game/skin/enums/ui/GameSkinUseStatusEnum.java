/*
 * Source-only int annotation naming use states 0 to 5, with a nested helper that groups raw status
 * codes.
 */
package com.kwai.sogame.subbus.game.skin.enums.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GameSkinUseStatusEnum {

    int STATUS_LOCKED = 0;

    int STATUS_LOCKED_GET = 1;

    int STATUS_USE = 2;

    int STATUS_USING = 3;

    int STATUS_LOCKED_COIN_BUY = 4;

    int STATUS_LOCKED_NO_NEED_REDIRECT = 5;

    class GameSkinUseStatusUtil {
        /**
         * 解锁过程中
         */
        public static boolean isInProgress(@GameSkinUseStatusEnum int status) {
            // True for the codes 3, 4, 5, 6, 7 and 8.
            return status == 7 ||
                    status == 8 ||
                    status == 5 ||
                    status == 6 ||
                    status == 4 ||
                    status == 3;
        }

        public static boolean isUsable(@GameSkinUseStatusEnum int status) {
            // Accepts every code isInProgress accepts, plus 2, 9 and 10.
            return isInProgress(status) ||
                    status == 10 ||
                    status == 2 ||
                    status == 9;
        }

        /**
         * 是否是重定向状态
         */
        public static boolean isRedirectState(@GameSkinUseStatusEnum int status) {
            // True for 14 alone.
            return status == 14;
        }
    }
}
