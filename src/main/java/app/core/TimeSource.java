/*
 * Component that exposes its TimeObserverList so listeners can register.
 */
package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

public interface TimeSource extends Component {
    TimeObserverList getTimeObserver();
}
