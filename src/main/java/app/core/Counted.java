/*
 * Component that reports a frame count through getFrameCount.
 */
package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

public interface Counted extends Component {
	int getFrameCount();
}
