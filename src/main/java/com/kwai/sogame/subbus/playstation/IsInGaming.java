/*
 * Module action named IsInGaming that returns PlayStationManager's in-game flag, boxed as Boolean
 * in the result data under a fixed code; params, requestUid and extra are ignored.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class IsInGaming implements ModAction {

  @Override
  public String getName() {
    return "IsInGaming";
  }

  @Override
  public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
    boolean inGaming = PlayStationManager.getInstance().isInGaming();
    return new ModActionResult.Builder()
        .setCode(33024)
        .setData(Boolean.valueOf(inGaming))
        .build();
  }
}
