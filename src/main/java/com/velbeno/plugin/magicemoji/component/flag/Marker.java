/*
 * Empty Component subinterface that adds no methods or fields.
 */
package com.velbeno.plugin.magicemoji.component.flag;

import com.velbeno.plugin.magicemoji.component.Component;

public interface Marker extends Component {
}
