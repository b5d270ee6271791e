/*
 * A Runnable that writes face landmarks into MakeupMorphFilter's keyPointBuffer as coordinates
 * normalised to the output size. It then passes the buffer to the native makeup wrapper. Each face
 * must supply at least POINT_COUNT landmarks, because exactly that many are read.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.PointF;

import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;

class KeyPointsUpdateTask implements Runnable {
    final FaceModel[] faces;
    final MakeupMorphFilter filter;

    KeyPointsUpdateTask(MakeupMorphFilter makeupMorphFilter, FaceModel[] faceModels) {
        this.filter = makeupMorphFilter;
        this.faces = faceModels;
    }

    @Override
    public void run() {
        if (this.faces == null || this.faces.length == 0) {
            this.filter.faceCount = 0;
            return;
        }
        this.filter.faceCount = this.faces.length;
        int i = 0;
        while (i != this.filter.faceCount) {
            for (int j = 0; j != MakeupMorphFilter.POINT_COUNT; j++) {
                PointF p = this.faces[i].landmarks[j];
                // Direct mode keeps landmark order; otherwise AnimationFilter.frameOrder chooses
                // the slot for landmark j.
                int index = this.filter.useDirectIndices ? j : AnimationFilter.frameOrder[j];
                // normalized coordinates, 202 floats per face
                this.filter.keyPointBuffer.put((i * 202) + (index * 2), p.x / ((float) this.filter.getOutputWidth()));
                // y is flipped and divided by height: with height 1280, y=320 becomes 0.75.
                this.filter.keyPointBuffer.put(((i * 202) + (index * 2)) + 1, (((float) this.filter.getOutputHeight()) - p.y) / ((float) this.filter.getOutputHeight()));
            }
            i++;
        }
        if (this.filter.makeupWrapper != null) {
            // Absolute puts leave the position unchanged, so the buffer is rewound to let the
            // wrapper read from the first face.
            this.filter.keyPointBuffer.position(0);
            this.filter.makeupWrapper.updateKeyPoints(this.filter.keyPointBuffer, this.filter.faceCount, this.filter.getOutputWidth(), this.filter.getOutputHeight());
        }
    }
}
