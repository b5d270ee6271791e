/*
 * Static helpers that link face detection results to rendering. One method picks a morph filter by
 * name, either from preset scale arrays or from a config. Others turn landmark arrays into Vector2
 * lists (secondary, raw, reordered or normalized), flip points vertically, enlarge a face
 * rectangle, and check that a face lies inside a box. In all four list converters a null face
 * gives 101 zero vectors instead of an empty list; a non-null face gives one vector per landmark.
 */
package app.core;

import com.velbeno.plugin.magicemoji.filter.morph.MorphFilter3;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.MorphFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

public class FaceUtils {
    /**
     * Maps a filter name to a morph filter. Only "morph" reads morphConfig, so it must be non-null
     * for that name and may be null for the rest. Unknown names, including null, fall back to a
     * new GPUImageFilter instance.
     */
    public static GPUImageFilter createMorphFilter(Context context, String baseFilterName, int width, int height, MagicEmojiConfig.MorphConfig morphConfig) {
        GPUImageFilter morphFilter;
        // In every preset the face scale array has 19 values, the eye, nose and mouth arrays have
        // 12 each, and the brow array has 10; offsets and the outer ratio are single floats.
        if ("ugly".equals(baseFilterName)) {
            morphFilter = new MorphFilter3.Builder().setWidth(width).setHeight(height).setFaceScale(new float[]{0.95f, 1.06f, 1.13f, 1.19f, 1.13f, 1.04f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.04f, 1.13f, 1.19f, 1.13f, 1.06f, 0.95f}).setEyeScale(new float[]{0.7f, 0.45f, 0.4f, 0.35f, 0.35f, 0.45f, 0.7f, 0.45f, 0.45f, 0.45f, 0.45f, 0.45f}).setEyeOffset(0.1f).setBrowScale(new float[]{0.9f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.9f}).setBrowOffset(0.2f).setNoseScale(new float[]{0.8f, 0.8f, 0.9f, 0.9f, 0.8f, 0.9f, 0.9f, 0.7f, 0.9f, 0.9f, 0.8f, 0.8f}).setNoseOffset(0.1f).setMouthScale(new float[]{1.2f, 1.4f, 1.6f, 1.6f, 1.6f, 1.4f, 1.2f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f}).setOuterRatio(1.7f).build();
        } else if ("sad".equals(baseFilterName)) {
            morphFilter = new MorphFilter3.Builder().setWidth(width).setHeight(height).setFaceScale(new float[]{1.0f, 1.02f, 1.05f, 1.04f, 0.98f, 0.88f, 0.8f, 0.72f, 0.7f, 0.7f, 0.7f, 0.72f, 0.8f, 0.88f, 0.98f, 1.04f, 1.05f, 1.02f, 1.0f}).setEyeScale(new float[]{1.4f, 1.5f, 1.6f, 1.55f, 1.35f, 1.2f, 1.05f, 1.05f, 1.2f, 1.4f, 1.4f, 1.4f}).setNoseScale(new float[]{0.6f, 0.6f, 0.9f, 0.9f, 0.8f, 0.9f, 0.9f, 0.7f, 0.9f, 0.9f, 0.6f, 0.6f}).setMouthScale(new float[]{0.85f, 0.88f, 0.9f, 0.9f, 0.9f, 0.88f, 0.85f, 0.88f, 0.9f, 0.9f, 0.88f, 0.9f}).setLipOffset(0.15f).setMouthOffset(0.35f).setNoseOffset(0.28f).setOuterRatio(1.6f).build();
        } else if ("japan".equals(baseFilterName)) {
            morphFilter = new MorphFilter3.Builder().setWidth(width).setHeight(height).setFaceScale(new float[]{1.0f, 1.0f, 1.0f, 1.05f, 1.122f, 1.22f, 1.31f, 1.225f, 1.22f, 1.2f, 1.22f, 1.225f, 1.31f, 1.22f, 1.122f, 1.05f, 1.0f, 1.0f, 1.0f}).setEyeScale(new float[]{0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f}).setNoseScale(new float[]{1.0f, 1.3f, 1.4f, 1.1f, 1.1f, 1.05f, 1.05f, 1.1f, 1.1f, 1.4f, 1.3f, 1.0f}).setMouthScale(new float[]{1.1f, 0.9f, 0.8f, 0.8f, 0.8f, 0.9f, 1.1f, 0.9f, 0.8f, 0.8f, 0.8f, 0.9f}).setLipOffset(0.05f).setOuterRatio(1.5f).setNoseOffset(-0.3f).setMouthOffset(-0.35f).build();
        } else if ("snake".equals(baseFilterName)) {
            morphFilter = new MorphFilter3.Builder().setWidth(width).setHeight(height).setEyeScale(new float[]{1.4f, 1.54f, 1.7f, 1.7f, 1.7f, 1.54f, 1.4f, 1.54f, 1.7f, 1.7f, 1.7f, 1.54f}).setFaceScale(new float[]{0.95f, 0.94f, 0.9f, 0.86f, 0.82f, 0.8f, 0.8f, 0.85f, 0.9f, 0.95f, 0.9f, 0.85f, 0.8f, 0.8f, 0.82f, 0.86f, 0.9f, 0.94f, 0.95f}).setMouthScale(new float[]{0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f}).setNoseScale(new float[]{0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f}).setOuterRatio(1.4f).build();
        } else if ("mengmeng".equals(baseFilterName)) {
            morphFilter = new MorphFilter3.Builder().setWidth(width).setHeight(height).setFaceScale(new float[]{1.0f, 1.06f, 1.13f, 1.19f, 1.13f, 1.04f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.04f, 1.13f, 1.19f, 1.13f, 1.06f, 1.0f}).setEyeScale(new float[]{0.7f, 0.6f, 0.5f, 0.5f, 0.5f, 0.6f, 0.7f, 0.6f, 0.5f, 0.5f, 0.5f, 0.6f}).setNoseScale(new float[]{0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f, 0.9f}).setMouthScale(new float[]{1.5f, 1.8f, 1.8f, 1.8f, 1.8f, 1.8f, 1.5f, 1.1f, 1.2f, 1.2f, 1.2f, 1.1f}).setBrowScale(new float[]{1.05f, 1.05f, 1.05f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f}).setNoseOffset(0.1f).setEyeOffset(0.1f).setOuterRatio(1.3f).setBrowOffset(
                    -0.1f).build();
        } else if ("morph".equals(baseFilterName)) {
            // Each config field overrides the builder only when it is non-null, so a missing value
            // keeps the builder's own default; the offsets are boxed and are unboxed with
            // floatValue().
            MorphFilter3.Builder builder = new MorphFilter3.Builder();
            builder.setWidth(width).setHeight(height);
            if (morphConfig.mFaceScale != null) {
                builder.setFaceScale(morphConfig.mFaceScale);
            }
            if (morphConfig.mEyeScale != null) {
                builder.setEyeScale(morphConfig.mEyeScale);
            }
            if (morphConfig.mNoseScale != null) {
                builder.setNoseScale(morphConfig.mNoseScale);
            }
            if (morphConfig.mBrowScale != null) {
                builder.setBrowScale(morphConfig.mBrowScale);
            }
            if (morphConfig.mMouthScale != null) {
                builder.setMouthScale(morphConfig.mMouthScale);
            }
            if (morphConfig.mEyeOffset != null) {
                builder.setEyeOffset(morphConfig.mEyeOffset.floatValue());
            }
            if (morphConfig.mBrowOffset != null) {
                builder.setBrowOffset(morphConfig.mBrowOffset.floatValue());
            }
            if (morphConfig.mLipOffset != null) {
                builder.setLipOffset(morphConfig.mLipOffset.floatValue());
            }
            if (morphConfig.mNoseOffset != null) {
                builder.setNoseOffset(morphConfig.mNoseOffset.floatValue());
            }
            if (morphConfig.mMouthOffset != null) {
                builder.setMouthOffset(morphConfig.mMouthOffset.floatValue());
            }
            if (morphConfig.mOutterRatio != null) {
                builder.setOuterRatio(morphConfig.mOutterRatio);
            }
            // Unlike the fields above, the interpolation partition has no null check and is always
            // passed to the builder.
            builder.setInterpolationPartition(morphConfig.mInterpolationPartition);
            morphFilter = builder.build();
        } else {
            morphFilter = new GPUImageFilter();
        }
        return morphFilter;
    }

    /**
     * Reads secondaryLandmarks, while the other converters read landmarks; the coordinates are
     * copied as they are, in pixels.
     */
    public static List<Vector2> getFacePoints(FaceDetectResult face) {
        List<Vector2> retArray = new ArrayList();
        int i;
        if (face == null) {
            for (i = 0; i < 101; i++) {
                retArray.add(new Vector2(0.0f, 0.0f));
            }
        } else {
            for (PointF landmark : face.secondaryLandmarks) {
                retArray.add(new Vector2(landmark.x, landmark.y));
            }
        }
        return retArray;
    }

    public static List<Vector2> getRawFacePoints(FaceDetectResult face) {
        List<Vector2> retArray = new ArrayList();
        int i;
        if (face == null) {
            for (i = 0; i < 101; i++) {
                retArray.add(new Vector2(0.0f, 0.0f));
            }
        } else {
            for (PointF landmark : face.landmarks) {
                retArray.add(new Vector2(landmark.x, landmark.y));
            }
        }
        return retArray;
    }

    /**
     * Moves no coordinates, only changes which landmark ends up at each index: with the front
     * camera, output i takes landmark AnimationFilter.indexMap[i]. indexMap must therefore have at
     * least landmarks.length entries.
     */
    public static List<Vector2> getMirroredPoints(FaceDetectResult face, boolean isFrontCamera) {
        List<Vector2> retArray = new ArrayList();
        int i;
        if (face == null) {
            for (i = 0; i < 101; i++) {
                retArray.add(new Vector2(0.0f, 0.0f));
            }
        } else {
            for (i = 0; i < face.landmarks.length; i++) {
                PointF landmark;
                if (isFrontCamera) {
                    landmark = face.landmarks[AnimationFilter.indexMap[i]];
                } else {
                    landmark = face.landmarks[i];
                }
                retArray.add(new Vector2(landmark.x, landmark.y));
            }
        }
        return retArray;
    }

    /**
     * Divides by the frame size, so landmark (320, 240) in a 640x480 frame becomes (0.5, 0.5); a
     * zero width or height gives infinite or NaN values.
     */
    public static List<Vector2> getNormalizedPoints(FaceDetectResult face, int width, int height) {
        List<Vector2> retArray = new ArrayList();
        int i;
        if (face == null) {
            for (i = 0; i < 101; i++) {
                retArray.add(new Vector2(0.0f, 0.0f));
            }
        } else {
            for (PointF landmark : face.landmarks) {
                retArray.add(new Vector2(landmark.x / ((float) width), landmark.y / ((float) height)));
            }
        }
        return retArray;
    }

    /**
     * Here the index remap happens when isFrontCamera is false, the opposite of getMirroredPoints.
     * Each y becomes height - y, so with height 480 a point at y 100 ends up at y 380.
     */
    public static PointF[] flipPoints(PointF[] points, boolean isFrontCamera, int height) {
        PointF[] newPoints = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            PointF point;
            if (isFrontCamera) {
                point = points[i];
            } else {
                point = points[AnimationFilter.indexMap[i]];
            }
            newPoints[i] = new PointF(point.x, ((float) height) - point.y);
        }
        return newPoints;
    }

    /**
     * Without wpf this returns a copy of faceRect. With wpf it moves the centre by 0.45 of the
     * width and height in a direction set by roll, then scales the width by 1.3 and the height by
     * 1.5 about that centre. Example with roll 0 and rect (100,100,200,200): centerX = 150 - 45 =
     * 105 and cy = 150, giving left 98, top 75, right 228, bottom 225 (the int casts truncate).
     */
    public static Rect getFaceRect(FaceDetectResult face, boolean wpf) {
        if (!wpf) {
            return new Rect(face.faceRect);
        }
        double cy;
        Rect wpfRect = new Rect(face.faceRect);
        double ratioX = Math.cos(Math.toRadians((double) face.roll)) * -0.45d;
        double ratioY = Math.sin(Math.toRadians((double) face.roll)) * 0.45d;
        double centerX = ((double) wpfRect.centerX()) + (((double) wpfRect.width()) * ratioX);
        cy = ((double) wpfRect.centerY()) + (((double) wpfRect.height()) * ratioY);
        wpfRect.left = (int) ((((double) wpfRect.left) - centerX) * 1.3d + centerX);
        wpfRect.top = (int) ((((double) wpfRect.top) - cy) * 1.5d + cy);
        wpfRect.right = (int) ((((double) wpfRect.right) - centerX) * 1.3d + centerX);
        wpfRect.bottom = (int) ((((double) wpfRect.bottom) - cy) * 1.5d + cy);
        return wpfRect;
    }

    public static boolean isFaceInBox(FaceDetectResult face, Rect box) {
        if (face == null) {
            return false;
        }
        // Rejects any face whose yaw or pitch is 80 degrees or more in either direction; roll is
        // not checked.
        if (!(Math.abs(face.yaw) < 80.0f && Math.abs(face.pitch) < 80.0f)) {
            return false;
        }
        // Every landmark must fall inside, using truncated int coordinates and Rect.contains,
        // which excludes the right and bottom edges; the first landmark outside the box is logged
        // and ends the check.
        for (PointF landmark : face.landmarks) {
            if (!box.contains((int) landmark.x, (int) landmark.y)) {
                Logger.debug("checkFaceNormalAndInbox", "outbox:" + landmark.toString() + ", box=" + box.toString());
                return false;
            }
        }
        return true;
    }
}
