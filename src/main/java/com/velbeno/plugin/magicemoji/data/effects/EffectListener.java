/*
 * Callback that receives the face landmarks array on each effects dispatch.
 */
package com.velbeno.plugin.magicemoji.data.effects;

import com.velbeno.gifshow.magicemoji.model.FaceLandmarks;

public interface EffectListener {

    public void onEffects(FaceLandmarks[] faces);

}
