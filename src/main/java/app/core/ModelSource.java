/*
 * Component that exposes a ModelObserverList and accepts new face results through onModelsChanged.
 */
package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

public interface ModelSource extends Component {
    ModelObserverList getObserverList();

    void onModelsChanged(FaceDetectResult[] models);
}
