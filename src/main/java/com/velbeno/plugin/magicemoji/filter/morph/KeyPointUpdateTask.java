/*
 * A Runnable that copies detected face landmarks into GPUImageFaceDeformFilter2's shared point
 * buffer. It sets the filter's faceCount, creates the point cache on first use, and writes each
 * landmark's x and flipped y either at the landmark's own index or at the slot given by
 * pointIndexMap. MorphFilter.completeFacePoints then runs on each face block.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.PointF;
import android.util.Log;

import com.velbeno.gifshow.magicemoji.model.FaceModel;

import java.nio.FloatBuffer;

class KeyPointUpdateTask implements Runnable {
    final FaceModel[] faces;
    final GPUImageFaceDeformFilter2 filter;

    KeyPointUpdateTask(GPUImageFaceDeformFilter2 gPUImageFaceDeformFilter2, FaceModel[] faceModelArr) {
        this.filter = gPUImageFaceDeformFilter2;
        this.faces = faceModelArr;
    }

    @Override
    public void run() {
        if (this.faces == null || this.faces.length == 0) {
            this.filter.faceCount = 0;
            return;
        }
        this.filter.faceCount = this.faces.length;
        if (this.filter.pointCache == null) {
            // The landmark count is checked only on the first face, and only when the cache is
            // first created. More than 130 landmarks would not fit a face block, so faceCount is
            // zeroed and no points are written.
            if (this.faces[0].landmarks.length > 130) {
                Log.e("libCGE_java", "Invalid key point size!!");
                this.filter.faceCount = 0;
                return;
            }
            this.filter.pointCache = new GPUImageFaceDeformFilter2.PointBuffer();
        }
        FloatBuffer fb = this.filter.pointCache.buffer;
        int i = 0;
        for (int j = 0; j < this.filter.faceCount; j++) {
            int k = 0;
            for (PointF p : this.faces[j].landmarks) {
                if (this.filter.useDirectIndex) {
                    fb.put((k * 2) + i, p.x);
                    // y is flipped against the output height: with height 720, a landmark at y=100
                    // is stored as 620.
                    fb.put((k * 2) + (i + 1), ((float) this.filter.getOutputHeight()) - p.y);
                } else {
                    // In mapped mode landmark k goes to slot pointIndexMap[k] inside the current
                    // face block, so the map must hold at least as many entries as there are
                    // landmarks.
                    fb.put((this.filter.pointIndexMap[k] * 2) + i, p.x);
                    fb.put(((this.filter.pointIndexMap[k] * 2) + i) + 1, ((float) this.filter.getOutputHeight()) - p.y);
                }
                k++;
            }
            // Runs after the face's landmarks are written, with the block's starting offset i.
            MorphFilter.completeFacePoints(fb, i);
            // each face occupies 130 points of two floats
            i += 260;
        }
    }
}
