/*
 * Sends one array of face landmarks to every registered EffectListener, holding the lock on the
 * observer list while it iterates.
 */
package com.velbeno.plugin.magicemoji.data.effects;

import com.velbeno.gifshow.magicemoji.model.FaceLandmarks;
import com.velbeno.plugin.magicemoji.data.ObserverList;

public class EffectDispatcher extends ObserverList<EffectListener> {

    public void dispatchEffects(FaceLandmarks[] faces) {
        synchronized(observers) {
            for(EffectListener observer : observers) {
                observer.onEffects(faces);
            }
        }
    }

}
