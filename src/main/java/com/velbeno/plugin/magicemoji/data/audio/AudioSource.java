/*
 * Data component that reports an integer count through getCount.
 */
package com.velbeno.plugin.magicemoji.data.audio;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface AudioSource extends DataComponent {

    public int getCount();

}
