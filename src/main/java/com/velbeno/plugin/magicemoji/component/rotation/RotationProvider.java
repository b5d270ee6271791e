/*
 * Component that reports a rotation value as an int.
 */
package com.velbeno.plugin.magicemoji.component.rotation;

import com.velbeno.plugin.magicemoji.component.Component;

public interface RotationProvider extends Component {
    int getRotation();
}
