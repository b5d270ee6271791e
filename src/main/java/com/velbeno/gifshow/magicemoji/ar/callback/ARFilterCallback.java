package com.velbeno.gifshow.magicemoji.ar.callback;

import com.velbeno.gifshow.magicemoji.model.FaceModel;

/**
 * The events that a filter group forwards to its AR effects: the detected faces, the selected
 * index, a flag and a range. An effect overrides the ones it uses; the others are ignored.
 */
public interface ARFilterCallback {

    default void setFaces(FaceModel[] faces) {
    }

    default void onIndexChanged(int index) {
    }

    default void onFlagChanged(boolean flag) {
    }

    default void onRangeChanged(int start, int end) {
    }
}
