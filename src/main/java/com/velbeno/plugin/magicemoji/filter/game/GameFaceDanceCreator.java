/*
 * Implements FilterFactory by building a GameFaceDance from the context and the resources'
 * mAbsSourcePath and mTag. No other resource fields are read.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import android.content.Context;

import com.velbeno.plugin.magicemoji.factory.EffectResources;
import com.velbeno.plugin.magicemoji.factory.FilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

final class GameFaceDanceCreator
    implements FilterFactory
{

    GameFaceDanceCreator()
    {
    }

    public GPUImageFilter createFilter(EffectResources effectresources, Context context)
    {
        return new GameFaceDance(context, effectresources.mAbsSourcePath, effectresources.mTag);
    }
}
