package com.velbeno.gifshow.magicemoji.processor;

import com.velbeno.gifshow.magicemoji.model.FaceModel;

/**
 * A filter that changes the faces: the filter group hands every filter after it the faces this
 * one returns.
 */
public interface FaceProcessor {
    FaceModel[] process();
}
