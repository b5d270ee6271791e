package com.velbeno.plugin.magicemoji.filter;

import android.util.Log;

/**
 * Queued once per NV21 preview frame. It runs on the GL thread when onDraw consumes the queue.
 */
class GPUImagePlanarARFilter$2
  implements Runnable
{
  final GPUImagePlanarARFilter filter;
  final long timestamp;
  final int width;
  final int height;

  GPUImagePlanarARFilter$2(GPUImagePlanarARFilter filter, long timestamp, int width, int height)
  {
    this.filter = filter;
    this.timestamp = timestamp;
    this.width = width;
    this.height = height;
  }

  @Override
  public void run()
  {
    // A frame is skipped even on the call where the sensor first reports ready.
    if ((!this.filter.isImuReady) && (this.filter.imuMissedFrames < GPUImagePlanarARFilter.IMU_MISS_TOLERRANCE))
    {
      // first few frames's data of imu may be lost. tolerate upto N frame of imu data missing;
      this.filter.isImuReady = this.filter.imu.getIsImuDataReady();
      this.filter.imuMissedFrames++;
      Log.e("PlanarARFilter", "skip_frame " + this.timestamp);
      return;
    }
    // The rotation is looked up at the frame's capture time, not at processing time.
    float[] rotationMatrix = this.filter.imu.getCurrentDeviceMotionRotationMatrix(this.timestamp);
    float[] mat2d;
    synchronized (this.filter.mFrameBufferLock)
    {
      mat2d = this.filter.planarAR.processFrame(rotationMatrix, this.filter.mFrameBuffer, this.width, this.height, GPUImagePlanarARFilter.getFovXSafely(this.filter.mCameraParameters));
    }
    // An empty result leaves the renderer untouched for this frame.
    if (mat2d.length > 0)
    {
      if ("non".equals(this.filter.mEcsScenePath)) {
        this.filter.mThreedDRenderer.updateARAnchorInput(mat2d);
      } else {
        this.filter.mThreedDRenderer.updateEcsARInputData(mat2d, this.filter.rotateFaceTexId);
      }
    }
  }
}
