/*
 * Data component exposing the dispatcher that sends progress values to listeners.
 */
package com.velbeno.plugin.magicemoji.data.progress;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface ProgressSource extends DataComponent {

    public ProgressDispatcher getProgressDispatcher();

}
