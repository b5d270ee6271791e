package com.velbeno.plugin.magicemoji.filter.game;

import android.content.Context;

import com.velbeno.plugin.magicemoji.factory.EffectResources;
import com.velbeno.plugin.magicemoji.factory.FilterFactory;

final class GamePoseDanceCreator
        implements FilterFactory {

    /**
     * Goes through create, which joins the source path and tag into the config path.
     */
    @Override
    public GamePoseDance createFilter(EffectResources resources, Context context) {
        return GamePoseDance.create(context, resources.mAbsSourcePath, resources.mTag);
    }
}
