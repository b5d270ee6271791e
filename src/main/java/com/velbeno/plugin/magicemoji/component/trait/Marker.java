/*
 * Empty Component subinterface with nothing declared beyond its parent.
 */
package com.velbeno.plugin.magicemoji.component.trait;

import com.velbeno.plugin.magicemoji.component.Component;

public interface Marker extends Component {
}
