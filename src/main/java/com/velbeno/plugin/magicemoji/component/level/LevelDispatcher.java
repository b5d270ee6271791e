/*
 * Registry of LevelListener instances that passes each level value to every registered listener in
 * turn.
 */
package com.velbeno.plugin.magicemoji.component.level;

import com.velbeno.plugin.magicemoji.component.ListenerRegistry;

public class LevelDispatcher extends ListenerRegistry<LevelListener> {

    public void dispatchLevel(int at) {
        for (LevelListener listener : listeners) {
            listener.onLevel(at);
        }
    }
}
