/*
 * Empty Component subinterface that declares no members of its own.
 */
package com.velbeno.plugin.magicemoji.component.feature;

import com.velbeno.plugin.magicemoji.component.Component;

public interface Marker extends Component {
}
