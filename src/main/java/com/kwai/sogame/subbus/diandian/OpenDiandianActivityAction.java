/*
 * Module action that opens the main Diandian screen and answers with code 33024; params and
 * requestUid are not read.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.Context;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class OpenDiandianActivityAction implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
        // extra must be a Context, or the cast throws ClassCastException.
        DiandianActivity.launch((Context) extra);
        return new ModActionResult.Builder().setCode(33024).build();
    }

    @Override
    public String getName() {
        return "OpenDiandianActivityAction";
    }
}
