/*
 * Applies a new set of faces to the group when run and tells every FaceCountListener in mFilters
 * how many faces were actually detected.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.FaceCountListener;
import com.velbeno.gifshow.magicemoji.model.FaceData;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class SetFacesRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final FaceData[] mInput;
    final FaceData[] mTransform;

    /**
     * Takes the transformed faces before the original ones.
     */
    SetFacesRunnable(FaceFilterGroupImpl group, FaceData[] transform, FaceData[] origin) {
        this.mGroup = group;
        this.mTransform = transform;
        this.mInput = origin;
    }

    @Override
    public void run() {
        mGroup.innerSetFace(mTransform);
        // Counts the original input, not the transformed array; null gives 0.
        int faceCount = mInput == null ? 0 : mInput.length;
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof FaceCountListener) {
                ((FaceCountListener) filter).setActualFaceCount(faceCount);
            }
        }
    }
}
