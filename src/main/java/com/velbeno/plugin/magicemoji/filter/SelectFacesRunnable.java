/*
 * Distributes detected faces through the group's filters in getFilters() order when run, giving
 * each FaceFilter the subset the group's selectFace chooses for it.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.facedetect.FaceInterceptor;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class SelectFacesRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final FaceData[] faces;

    SelectFacesRunnable(FaceFilterGroupImpl group, FaceData[] faces) {
        this.mGroup = group;
        this.faces = faces;
    }

    @Override
    public void run() {
        FaceData[] faces = this.faces;
        for (GPUImageFilter filter : mGroup.getFilters()) {
            if (filter instanceof FaceFilter) {
                // Selection uses the current array, possibly already swapped by an earlier
                // interceptor; a filter that is both a FaceFilter and a FaceInterceptor is given
                // faces before its own result takes over.
                FaceData[] selectedFaces = mGroup.selectFace(filter, faces);
                ((FaceFilter) filter).setFaces(selectedFaces);
            }
            // interceptors replace the faces handed to the filters after them
            if (filter instanceof FaceInterceptor) {
                faces = ((FaceInterceptor) filter).getFaces();
            }
        }
    }
}
