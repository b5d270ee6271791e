/*
 * Filters the result of face detection on a user-chosen bitmap. When the first face passes, it
 * schedules the face-extraction task on the GL thread: through the host's queueEvent when a host
 * provider is registered, and otherwise through the filter's runOnDraw.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.host.IHostProvider;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;

class GPUImagePlanarARFilter$3
  implements FaceDetectCallback
{
  final GPUImagePlanarARFilter filter;
  final Bitmap bmp;
  final FaceDetectCallback callback;

  GPUImagePlanarARFilter$3(GPUImagePlanarARFilter filter, Bitmap bmp, FaceDetectCallback callback)
  {
    this.filter = filter;
    this.bmp = bmp;
    this.callback = callback;
  }

  @Override
  public void onFacePoints(byte[] bgr, FaceData[] faces)
  {
    // A face rolled more than 30 degrees, or one failing the normal-and-in-bitmap check, discards
    // the whole result, so the caller's callback then receives null.
    if ((faces == null) || (faces.length == 0) || (Math.abs(faces[0].mRotation) > 30.0F) || (!FacePointsFilterUtils.checkFaceNormalAndInbox(faces[0], new Rect(0, 0, this.bmp.getWidth(), this.bmp.getHeight())))) {
      faces = null;
    }
    if ((faces != null) && (faces.length > 0))
    {
      FaceData firstFace = faces[0];
      Runnable renderTask = new GPUImagePlanarARFilter$3$1(this, firstFace);
      IHostProvider hostProvider = DataCenter.getDataProvider(this.filter, IHostProvider.class);
      if (hostProvider != null) {
        hostProvider.queueEvent(renderTask);
      } else {
        this.filter.runOnDraw(renderTask);
      }
    }
    // Called whether or not a face was accepted, without waiting for the GL task to run.
    if (this.callback != null) {
      this.callback.onFacePoints(bgr, faces);
    }
  }
}
