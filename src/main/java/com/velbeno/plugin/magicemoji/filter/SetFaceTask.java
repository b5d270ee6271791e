/*
 * Copies face detection results into a CgeFaceMagicFilter. When its face-magic object exists, the
 * task packs the landmarks of up to four faces into the owner's shared landmark buffer and hands
 * them over.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.graphics.PointF;

import com.velbeno.gifshow.magicemoji.model.FaceModel;

class SetFaceTask implements Runnable {
  final CgeFaceMagicFilter owner;
  final FaceModel[] faces;

  SetFaceTask(CgeFaceMagicFilter owner, FaceModel[] faces) {
    this.owner = owner;
    this.faces = faces;
  }

  @Override
  public void run() {
    owner.faceDetected = faces != null && faces.length > 0;
    owner.faceModels = faces;
    if (owner.faceMagic != null) {
      owner.landmarkBuffer.position(0);
      int faceCount = 0;
      if (faces != null) {
        faceCount = Math.min(faces.length, 4);
      }

      if (faces != null) {
        for (int i = 0; i < faceCount; ++i) {
          // Face i starts at float i*202, so face 2 starts at 404.
          owner.landmarkBuffer.position(i * 202);
          final PointF[] landmarks = faces[i].landmarks;
          for (int j = 0; j < landmarks.length; ++j) {
            // Unflipped frames reorder points through Animation2dFilter.landmarkOrder, while
            // flipped frames keep the original order.
            final PointF landmark = landmarks[owner.flipped ? j : Animation2dFilter.landmarkOrder[j]];
            owner.landmarkBuffer.put(landmark.x / owner.getOutputWidth());
            // Normalized and inverted, so y=0 at the top becomes 1.0.
            owner.landmarkBuffer.put(1.0f - landmark.y / owner.getOutputHeight());
          }
        }
      }
      // faceCount is 0 when faces is null or empty.
      owner.faceMagic.setFace(owner.landmarkBuffer, faceCount);
    }
  }
}
