/*
 * Data component reporting its current state as an integer through getState.
 */
package com.velbeno.plugin.magicemoji.data.status;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface StatusSource extends DataComponent {

    public int getState();

}
