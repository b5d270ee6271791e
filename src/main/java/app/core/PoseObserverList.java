/*
 * Delivers one PoseData to every registered PoseListener while holding the observer list's lock.
 */
package app.core;

import com.velbeno.plugin.magicemoji.data.ObserverList;

public class PoseObserverList extends ObserverList<PoseListener> {
	public void dispatchPose(PoseSource.PoseData data) {
		synchronized (observers) {
			for (PoseListener observer : observers) {
				observer.setPose(data);
			}
		}
	}
}
