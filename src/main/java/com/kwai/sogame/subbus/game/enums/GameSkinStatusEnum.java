/*
 * Defines integer skin states as constants and static predicates that test a raw state value
 * against them. Every named helper reduces to one of three base checks, each comparing the value
 * with 1, 2 or 3.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 皮肤状态
 *
 *
 */

public class GameSkinStatusEnum {

  /**
   * True only for value 2. isUsed, isUsing, isUse and isSelected all delegate here, so those four
   * always return the same result.
   */
  public static boolean isSkinStatusTwo(int state) {
    return SKIN_STATUS_SELF_USE == state;
  }

  public static boolean isSkinStatusOne(int state) {
    return SKIN_STATUS_OTHER_USE == state;
  }

  public static boolean isSkinStatusThree(int state) {
    return SKIN_STATUS_NOT_ACTIVED == state;
  }

  /** 未激活 */
  public static final int SKIN_STATUS_NOT_ACTIVED = 3;
  /** 他人已使用 */
  public static final int SKIN_STATUS_OTHER_USE = 1;
  /** 自己已使用 */
  public static final int SKIN_STATUS_SELF_USE = 2;

  /**
   * Source-retention annotation that restricts callers to ints 0 through 3 for lint checks. It is
   * discarded at compile time and enforces nothing at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntRange(from = 0, to = 3)
  public @interface GSTE {
  }

    // 3 is not yet unlocked, 2 is the skin in use, 1 is unlocked but not in use.
    public static boolean isLocked(int state) {
        return isSkinStatusThree(state);
    }

    public static boolean isUsed(int state) {
        return isSkinStatusTwo(state);
    }

    public static boolean isUsing(int state) {
        return isSkinStatusTwo(state);
    }

    public static boolean isUse(int state) {
        return isSkinStatusTwo(state);
    }

    public static boolean isSelected(int state) {
        return isSkinStatusTwo(state);
    }

    public static boolean isOwned(int state) {
        // Owned covers both 1 and 2. For example, isOwned(2) is true, while isOwned(3) and
        // isOwned(0) are false.
        return isSkinStatusOne(state) || isSkinStatusTwo(state);
    }
}
