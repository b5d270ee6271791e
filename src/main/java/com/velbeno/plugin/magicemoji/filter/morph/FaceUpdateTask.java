/*
 * Converts one face-tracking update into the point buffers that MorphFilter draws from.
 * MorphFilter.setFaces queues it, and it runs when onDraw drains the queue. It sets the owner's
 * passCount to the face count and grows the owner's faces vector to match. It copies each face's
 * landmarks with y flipped against the output height, then has completeFacePoints add the derived
 * points.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.PointF;
import android.util.Log;

import com.velbeno.gifshow.magicemoji.model.FaceModel;

import java.util.Vector;

class FaceUpdateTask implements Runnable {
    final FaceModel[] keyPointSets;
    final MorphFilter owner;

    FaceUpdateTask(MorphFilter owner, FaceModel[] models) {
        this.owner = owner;
        keyPointSets = models;
    }

    public void run() {
        if (keyPointSets == null || keyPointSets.length == 0) {
            owner.passCount = 0;
            return;
        }

        owner.passCount = keyPointSets.length;
        if (owner.faces == null) {
            // Only the first face's landmark count is checked, and only when the vector is first
            // created; 130 is the point capacity of a FaceBuffer.
            if (keyPointSets[0].landmarks.length > 130) {
                Log.e("libCGE_java","Invalid key point size!!");
                owner.passCount = 0;
                return;
            }

            owner.faces = new Vector<>(owner.passCount);
            owner.faces.setSize(owner.passCount);
        } else if (owner.faces.size() < owner.passCount) {
            owner.faces.setSize(owner.passCount);
        }


        for (int i = 0; i < owner.passCount; ++i) {
            if (owner.faces.get(i) == null) {
                owner.faces.set(i, new MorphFilter.FaceBuffer());
            }
            MorphFilter.FaceBuffer faceBuffer = owner.faces.get(i);

            int j = 0;
            for (final PointF point : keyPointSets[i].landmarks) {

                // With direct indexing, landmark j goes to slot j; otherwise keyPointIndexMap[j]
                // picks the slot. The y flip turns y = 100 at height 720 into 620.
                if(owner.useDirectIndex) {
                    faceBuffer.points.put(j * 2, point.x);
                    faceBuffer.points.put(j * 2 + 1, owner.getOutputHeight() - point.y);
                }else {
                    faceBuffer.points.put(owner.keyPointIndexMap[j] * 2, point.x);
                    faceBuffer.points.put(owner.keyPointIndexMap[j] * 2 + 1, owner.getOutputHeight() - point.y);
                }
                ++j;
            }

            owner.completeFacePoints(faceBuffer.points, 0);
        }
    }
}
