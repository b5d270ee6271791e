/*
 * ObserverList of TimeListeners with two dispatchers: one forwards a tick time and the other a
 * start and end range, to each listener in registration order.
 */
package app.core;

import com.velbeno.plugin.magicemoji.data.ObserverList;

public class TimeObserverList extends ObserverList<TimeListener> {

    public void dispatchTick(long time) {
        for (TimeListener observer : observers) {
            observer.onTick(time);
        }
    }

    public void dispatchRange(long start, long end) {
        for (TimeListener observer : observers) {
            observer.onRange(start, end);
        }
    }
}
