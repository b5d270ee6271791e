/*
 * ObserverList of IndexListeners; dispatchIndex calls onIndexChanged on each registered listener
 * in registration order.
 */
package app.core;

import com.velbeno.plugin.magicemoji.data.ObserverList;

public class IndexObserverList extends ObserverList<IndexListener> {

    public void dispatchIndex(int index) {
        for (IndexListener observer : observers) {
            observer.onIndexChanged(index);
        }
    }
}
