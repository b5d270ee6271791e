/*
 * Data component that accepts face landmarks through applyEffects and exposes the dispatcher that
 * notifies effect listeners.
 */
package com.velbeno.plugin.magicemoji.data.effects;

import com.velbeno.gifshow.magicemoji.model.FaceLandmarks;
import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface EffectSource extends DataComponent {

    public void applyEffects(FaceLandmarks[] faces);

    public EffectDispatcher getEffectDispatcher();
}
