/*
 * Component that accepts Runnable tasks through its post method.
 */
package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

public interface Dispatcher extends Component {
	void post(Runnable runnable);
}
