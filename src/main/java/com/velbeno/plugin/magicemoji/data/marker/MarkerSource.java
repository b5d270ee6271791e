/*
 * Extends DataComponent and declares no methods of its own.
 */
package com.velbeno.plugin.magicemoji.data.marker;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface MarkerSource extends DataComponent {
}
