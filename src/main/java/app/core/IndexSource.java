/*
 * Component that exposes its IndexObserverList so listeners can register.
 */
package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

public interface IndexSource extends Component {
    IndexObserverList getIndexObserver();
}
