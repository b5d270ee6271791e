/*
 * A FilterCreator that passes only the context, folderName and name to GamePoseDance.create, which
 * joins the last two into the config path.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

final class GamePoseDanceCreator
        implements FilterCreator {

    @Override
    public GamePoseDance create(Context context, int width, int height, String folderName, String name,
                                MagicEmojiConfig config, SourceLoader loader) {
        return GamePoseDance.create(context, folderName, name);
    }
}
