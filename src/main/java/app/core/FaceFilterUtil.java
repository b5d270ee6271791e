/*
 * Converts face detection output from the camera SDK into FaceDetectResult objects for the effect
 * filters, scaling the SDK's fractional rectangle and landmark coordinates by the frame size and
 * turning pose angles into degrees. transformFaces limits the count and calls transformFace2 for
 * each face, and toFloatBuffer packs float arrays into direct buffers of the kind read by OpenGL
 * calls.
 */
package app.core;

import android.graphics.PointF;
import android.graphics.Rect;

import com.kwai.camerasdk.models.FaceData;
import com.kwai.camerasdk.models.Point;
import com.kwai.chat.components.mylogger.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public class FaceFilterUtil {
  private static final String TAG = "MagicFaceFilterUtil";

  /**
   * Returns null for a null or empty list or a maxFaceCount of 0; otherwise the array length is
   * the smaller of the face count and maxFaceCount, taking faces in list order, so 5 faces with a
   * limit of 3 yield faces 0 to 2.
   */
  public static com.velbeno.gifshow.magicemoji.model.FaceDetectResult[] transformFaces(List<FaceData> faces, boolean frontCamera, int width, int height, int maxFaceCount) {
    if (faces != null && faces.size() != 0) {
      if (maxFaceCount == 0) {
        Logger.error(TAG, "transFormFaces: maxFaceCount is 0");
        return null;
      } else {
        int faceCount = faces.size() > maxFaceCount? maxFaceCount : faces.size();
        com.velbeno.gifshow.magicemoji.model.FaceDetectResult[] faceDetectResults = new com.velbeno.gifshow.magicemoji.model.FaceDetectResult[faceCount];

        for(int i = 0; i < faceCount; ++i) {
          FaceData face = faces.get(i);
          // A null face or a failed conversion leaves its array slot null, so callers must
          // null-check each entry and not only the array.
          if (face == null) {
            Logger.error(TAG, "transFormFaces: cant get face ");
          } else {
            com.velbeno.gifshow.magicemoji.model.FaceDetectResult faceDetectResult = transformFace2(face, frontCamera, width, height);
            if (faceDetectResult == null) {
              Logger.error(TAG, "transFormFaces: cant transform face " + i);
            } else {
              faceDetectResults[i] = faceDetectResult;
            }
          }
        }

        return faceDetectResults;
      }
    } else {
      Logger.verbose(TAG, "transFormFaces: cant get faces ");
      return null;
    }
  }

  public static com.velbeno.gifshow.magicemoji.model.FaceDetectResult transformFace2(FaceData face, boolean frontCamera, int width, int height) {
    if (face == null) {
      return null;
    } else {
      com.velbeno.gifshow.magicemoji.model.FaceDetectResult faceDetectResult = new com.velbeno.gifshow.magicemoji.model.FaceDetectResult();
      faceDetectResult.faceRect = new Rect();
      // The top and bottom edges are multiplied by width and the left and right edges by height;
      // with width 720, a top of 0.25 becomes 180.
      faceDetectResult.faceRect.bottom = (int)((float)width * face.getRect().getBottom());
      faceDetectResult.faceRect.left = (int)((float)height * face.getRect().getLeft());
      faceDetectResult.faceRect.top = (int)((float)width * face.getRect().getTop());
      faceDetectResult.faceRect.right = (int)((float)height * face.getRect().getRight());
      // The SDK pose values go through Math.toDegrees, and pitch is also negated, so a pitch of
      // 0.1 rad becomes about -5.73.
      faceDetectResult.yaw = (float)Math.toDegrees((double)face.getPose().getYaw());
      faceDetectResult.pitch = (float)(-Math.toDegrees((double)face.getPose().getPitch()));
      faceDetectResult.roll = (float)Math.toDegrees((double)face.getPose().getRoll());
      Logger.verbose(TAG, "transformFace() fd.mRotation = [" + faceDetectResult.roll + "]");
      List<Point> pointsList = face.getLandmark().getPointsList();
      faceDetectResult.secondaryLandmarks = new PointF[pointsList.size()];
      faceDetectResult.landmarks = new PointF[pointsList.size()];

      // Landmarks scale x by width and y by height; secondaryLandmarks also swap the axes,
      // mirroring both for the front camera. With width 720, height 1280 and point (0.5, 0.25):
      // x=360, y=320, front gives (960, 360), back gives (320, 360).
      for(int j = 0; j < pointsList.size(); ++j) {
        float x = (float)width * pointsList.get(j).getX();
        float y = (float)height * pointsList.get(j).getY();
        faceDetectResult.landmarks[j] = new PointF(x, y);
        if (frontCamera) {
          faceDetectResult.secondaryLandmarks[j] = new PointF((float)height - y, (float)width - x);
        } else {
          faceDetectResult.secondaryLandmarks[j] = new PointF(y, (float)width - x);
        }
      }

      // This log line reads landmark index 99 from both the SDK data and the converted arrays, so
      // this method needs at least 100 landmark points to return normally.
      Logger.verbose(TAG, "transformFace: x=" + face.getLandmark().getPoints(99).getX() + " y=" + face.getLandmark().getPoints(99).getY() + " fd.mRect.bottom=" + faceDetectResult.faceRect.bottom + " fd.mRotation =" + faceDetectResult.roll + " vs points.x=" + faceDetectResult.landmarks[99].x + " y=" + faceDetectResult.landmarks[99].y + " RawPoints.x=" + faceDetectResult.secondaryLandmarks[99].x + " y=" + faceDetectResult.secondaryLandmarks[99].y);
      return faceDetectResult;
    }
  }

  /**
   * Allocates 4 bytes per float in native byte order, so 8 floats take 32 bytes; the position is
   * reset to 0 so a reader starts at the first value.
   */
  public static FloatBuffer toFloatBuffer(float[] floats) {
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * floats.length);
    byteBuffer.order(ByteOrder.nativeOrder());
    FloatBuffer result = byteBuffer.asFloatBuffer();
    result.put(floats);
    result.position(0);
    return result;
  }
}
