/*
 * Helpers for a launch-action int that the source-only SGTE range annotation limits to 0 or 1;
 * lint checks that limit, the runtime does not.
 */
package com.kwai.sogame.subbus.playstation;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StartGameLaunchActionEnum {

  @Retention(RetentionPolicy.SOURCE)
  @IntRange(from = 0, to = 1)
  public @interface SGTE {
  }

  /**
   * 游戏是否停止
   */
  public static final boolean isStopped(@StartGameLaunchActionEnum.SGTE int launchAction) {
    return launchAction == 0;
  }

  /**
   * 游戏是否开始
   */
  public static final boolean isStarted(@StartGameLaunchActionEnum.SGTE int launchAction) {
    return 1 == launchAction;
  }
}
