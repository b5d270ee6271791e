/*
 * Module action named useAvatarFrame: applies the frame whose id arrives as inputObj through
 * AvatarFrameManager and returns the raw PbResult as its data.
 */
package com.kwai.sogame.subbus.avatarframe;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameInfo;

import java.util.HashMap;

public class useAvatarFrame implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String url, Object inputObj) {
        // inputObj must be a String; any other type throws ClassCastException here.
        String frameId = (String) inputObj;
        PbResult<AvatarFrameInfo> result = AvatarFrameManager.getInstance().getAvatarFrame(-1, frameId);
        // The result, null included, is wrapped with the same fixed code whatever the outcome.
        return new ModActionResult.Builder().setCode(33024).setData(result).build();
    }

    @Override
    public String getName() {
        return "useAvatarFrame";
    }

}
