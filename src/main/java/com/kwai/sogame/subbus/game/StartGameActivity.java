/*
 * Module action that starts the game given as extra through GameManager, using the application
 * context and 1 as the last argument. When startGame returns true, a long toast asks the user to
 * wait for the download. The result code is 33024 either way.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.HashMap;

public class StartGameActivity implements ModAction {
    @Override
    public String getName() {
        return "StartGameActivity";
    }

    @Override
    public ModActionResult execute(HashMap<String, String> params, String excutor, Object extra) {
        // extra must be a GameInfo or null, or the cast throws.
        GameInfo gameInfo = (GameInfo) extra;
        boolean startDownload = GameManager.getInstance().startGame(AppContext.getContext(), gameInfo, 1);
        if (startDownload) {
            AppUtils.showLongToast(R.string.wait_for_downloading);
        }
        return new ModActionResult.Builder().setCode(33024).build();
    }

}
