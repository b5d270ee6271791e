/*
 * Data component that reports a frame count through getCount.
 */
package com.velbeno.plugin.magicemoji.data.frame;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface FrameCountProvider extends DataComponent {
    int getCount();
}
