/*
 * Component that reports an int orientation through getOrientation.
 */
package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

public interface Sized extends Component {
    int getOrientation();
}
