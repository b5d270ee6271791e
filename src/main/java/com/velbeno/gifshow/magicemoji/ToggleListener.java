package com.velbeno.gifshow.magicemoji;

import com.velbeno.gifshow.magicemoji.group.FilterContainer;

/**
 * A filter that is told when its trigger switches it on (attach) or off (detach) in a group.
 */
public interface ToggleListener {
    void attach(FilterContainer group);

    void detach(FilterContainer group);
}
