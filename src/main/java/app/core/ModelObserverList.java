/*
 * ObserverList of ModelListeners; notifyModels hands the same results array to each listener while
 * holding the list's lock, so register and unregister wait until dispatch ends.
 */
package app.core;

import com.velbeno.plugin.magicemoji.data.ObserverList;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

public class ModelObserverList extends ObserverList<ModelListener> {

    public void notifyModels(FaceDetectResult[] results) {
        synchronized (observers) {
            for (ModelListener observer : observers) {
                observer.onModelsUpdated(results);
            }
        }
    }
}
