/*
 * Data component that exposes a ProgressNotifier for registering progress listeners.
 */
package com.velbeno.plugin.magicemoji.data.progress;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface ProgressProvider extends DataComponent {
    ProgressNotifier getProgressNotifier();
}
