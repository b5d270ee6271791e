/*
 * Empty Component subinterface; it declares nothing beyond Component.
 */
package com.velbeno.plugin.magicemoji.component.tag;

import com.velbeno.plugin.magicemoji.component.Component;

public interface Marker extends Component {
}
