/*
 * Callback that receives a level value from LevelDispatcher.dispatchLevel.
 */
package com.velbeno.plugin.magicemoji.component.level;

public interface LevelListener {
    void onLevel(int level);
}
