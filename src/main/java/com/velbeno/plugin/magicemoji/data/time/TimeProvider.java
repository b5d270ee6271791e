/*
 * Data component that exposes a TimeNotifier for registering time listeners.
 */
package com.velbeno.plugin.magicemoji.data.time;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface TimeProvider extends DataComponent {
    TimeNotifier getTimeNotifier();
}
