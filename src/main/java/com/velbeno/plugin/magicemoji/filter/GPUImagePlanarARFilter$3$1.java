/*
 * Runs on the GL thread after a face is accepted in a user-chosen bitmap. It creates, on first
 * use, the two 256x256 offscreen targets, the drawer and the three vertex buffers on the owning
 * filter. It then computes the face box in the bitmap's texture and builds texture coordinates for
 * a crop pass and a rotation pass. Next it calls the filter's getFaceFromSrcTex, which needs all
 * of that set first, and hands the bitmap's texture to the 3D renderer. State is shared only
 * through fields of the enclosing filter, reached through parent.filter.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.FaceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.wysaid.common.Common;
import org.wysaid.common.FrameBufferObject;
import app.core.GeometryRenderer;
import app.core.TextureInfo;

class GPUImagePlanarARFilter$3$1
  implements Runnable
{
  final GPUImagePlanarARFilter$3 parent;
  final FaceData faceData;

  GPUImagePlanarARFilter$3$1(GPUImagePlanarARFilter$3 parent, FaceData faceData)
  {
    this.parent = parent;
    this.faceData = faceData;
  }

  @Override
  public void run()
  {
    TextureInfo texture = this.parent.filter.mSwapFaceHelper.getTexture();
    this.parent.filter.srcFaceUpdated = true;
    this.parent.filter.faceSrcTextureId = texture.textureId;
    if (this.parent.filter.extractFacePartFbo == null)
    {
      this.parent.filter.extractFacePartFbo = new FrameBufferObject();
      this.parent.filter.extractFacePartTexId = Common.genBlankTextureID(256, 256);
    }
    if (this.parent.filter.rotateFaceFbo == null)
    {
      this.parent.filter.rotateFaceFbo = new FrameBufferObject();
      this.parent.filter.rotateFaceTexId = Common.genBlankTextureID(256, 256);
    }
    if (this.parent.filter.mDrawer2 == null)
    {
      this.parent.filter.mDrawer2 = GeometryRenderer.create();
      GLES20.glBindBuffer(34962, 0);
    }
    if (this.parent.filter.facePosBuffer == null)
    {
      // Filled once with CUBE, the full-screen quad, and used by both passes in getFaceFromSrcTex;
      // position(0) rewinds it so GL reads from the first vertex.
      this.parent.filter.facePosBuffer = ByteBuffer.allocateDirect(GPUImagePlanarARFilter.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
      this.parent.filter.facePosBuffer.put(GPUImagePlanarARFilter.CUBE).position(0);
    }
    if (this.parent.filter.faceTexBuffer == null) {
      // Allocated empty; it and faceRotateTexBuffer are refilled on every run because their
      // contents depend on the face.
      this.parent.filter.faceTexBuffer = ByteBuffer.allocateDirect(GPUImagePlanarARFilter.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
    if (this.parent.filter.faceRotateTexBuffer == null) {
      this.parent.filter.faceRotateTexBuffer = ByteBuffer.allocateDirect(GPUImagePlanarARFilter.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
    Rect faceRect = this.parent.filter.GetFaceRectFromRawFacePoints(this.faceData.mPoints);
    float frameWidth = texture.width;
    float frameHeight = texture.height;
    // Face box in normalized texture units, in the order left, top, right, bottom; e.g. left 75 in
    // a 300-pixel-wide texture gives 0.25. The Rect carries the larger y in top, as
    // GetFaceRectFromRawFacePoints builds it.
    this.parent.filter.faceUVInSrcTex[0] = (faceRect.left / frameWidth);
    this.parent.filter.faceUVInSrcTex[1] = (faceRect.top / frameHeight);
    this.parent.filter.faceUVInSrcTex[2] = (faceRect.right / frameWidth);
    this.parent.filter.faceUVInSrcTex[3] = (faceRect.bottom / frameHeight);
    // Pairs each CUBE vertex with the matching box corner: (-1,1) gets (left, [3]), (-1,-1) gets
    // (left, [1]), (1,1) gets (right, [3]), (1,-1) gets (right, [1]).
    float[] texCoords = new float[8];
    texCoords[0] = this.parent.filter.faceUVInSrcTex[0];
    texCoords[1] = this.parent.filter.faceUVInSrcTex[3];
    texCoords[2] = this.parent.filter.faceUVInSrcTex[0];
    texCoords[3] = this.parent.filter.faceUVInSrcTex[1];
    texCoords[4] = this.parent.filter.faceUVInSrcTex[2];
    texCoords[5] = this.parent.filter.faceUVInSrcTex[3];
    texCoords[6] = this.parent.filter.faceUVInSrcTex[2];
    texCoords[7] = this.parent.filter.faceUVInSrcTex[1];
    this.parent.filter.faceTexBuffer.put(texCoords).position(0);
    // The full unit square in the same vertex order, for the second pass that reads the whole
    // 256x256 crop.
    texCoords = new float[8];
    texCoords[0] = 0.0F;
    texCoords[1] = 1.0F;
    texCoords[2] = 0.0F;
    texCoords[3] = 0.0F;
    texCoords[4] = 1.0F;
    texCoords[5] = 1.0F;
    texCoords[6] = 1.0F;
    texCoords[7] = 0.0F;
    Matrix matrix = new Matrix();
    // Turns the square about its center by the face's roll; at 90 degrees the corner (0,1) moves
    // to (0,0), so the second pass samples the crop turned by that angle.
    matrix.postRotate(this.faceData.mRotation, 0.5F, 0.5F);
    matrix.mapPoints(texCoords);
    this.parent.filter.faceRotateTexBuffer.put(texCoords).position(0);
    // Must follow the setup above: it draws into extractFacePartFbo and rotateFaceFbo with
    // mDrawer2 and the buffers filled here.
    this.parent.filter.getFaceFromSrcTex();
    this.parent.filter.mThreedDRenderer.setExternalTex2DRes("$user_selected_image", texture.textureId, texture.width, texture.height, false);
  }
}
