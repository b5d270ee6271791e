/*
 * Component that exposes the LevelDispatcher through which level values reach listeners.
 */
package com.velbeno.plugin.magicemoji.component.level;

import com.velbeno.plugin.magicemoji.component.Component;

public interface LevelProvider extends Component {
    LevelDispatcher getLevelDispatcher();
}
