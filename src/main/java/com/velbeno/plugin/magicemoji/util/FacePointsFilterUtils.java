/*
 * Turns detected face data into inputs for face morphing. getFacePointsFilter maps an effect name
 * to a MorphFilter3 built from fixed per-region scale arrays and offsets, to one built from a
 * MorphConfig, or to a plain GPUImageFilter. The point helpers copy FaceData landmarks into Tuple2
 * lists, either as they are, reordered through AnimationFilter.frameOrder, or divided by the
 * camera size. A null face yields 101 zero points instead of an empty list. getFaceBoundingBox can
 * produce the rectangle that checkFaceNormalAndInbox then requires every landmark to fall inside,
 * and no state is kept between calls.
 */
package com.velbeno.plugin.magicemoji.util;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;
import com.velbeno.plugin.magicemoji.filter.morph.MorphFilter3;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FacePointsFilterUtils {
    /**
     * Name matching is exact and case-sensitive. Each preset takes width and height from the
     * caller and hard-codes the rest, passing scale arrays of 19 face, 12 eye, 10 brow, 12 nose
     * and 12 mouth entries. A preset that skips a setter (sad, japan and snake set no brow scale,
     * for example) simply never calls it.
     */
    public static GPUImageFilter getFacePointsFilter(Context context,
                                                     String name, int width, int height,
                                                     MagicEmojiConfig.MorphConfig morphConfig) {

        GPUImageFilter gpuImageFilter;
        // Every preset face-scale array in this method is symmetric about its tenth entry. Here it
        // runs 0.95, 1.06, 1.13, 1.19 and back down to 0.95, so any edit should change both halves
        // alike.
        if ("ugly".equals(name)) {
            //丑化
            gpuImageFilter = new MorphFilter3.Builder()
                    .setWidth(width)
                    .setHeight(height)
                    .setFaceScale(new float[]{0.95F, 1.06F, 1.13F, 1.19F, 1.13F, 1.04F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.04F, 1.13F, 1.19F, 1.13F, 1.06F, 0.95F})
                    .setEyeScale(new float[]{0.7F, 0.45F, 0.4F, 0.35F, 0.35F, 0.45F, 0.7F, 0.45F, 0.45F, 0.45F, 0.45F, 0.45F})
                    .setEyeOffset(0.1F)
                    .setBrowScale(new float[]{0.9F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.9F})
                    .setBrowOffset(0.2F)
                    .setNoseScale(new float[]{0.8F, 0.8F, 0.9F, 0.9F, 0.8F, 0.9F, 0.9F, 0.7F, 0.9F, 0.9F, 0.8F, 0.8F})
                    .setNoseOffset(0.1F)
                    .setMouthScale(new float[]{1.2F, 1.4F, 1.6F, 1.6F, 1.6F, 1.4F, 1.2F, 1.1F, 1.1F, 1.1F, 1.1F, 1.1F})
                    .setOuterRatio(1.7F)
                    .build();
        } else if ("sad".equals(name)) {
            //伤心
            gpuImageFilter = new MorphFilter3.Builder()
                    .setWidth(width)
                    .setHeight(height)
                    .setFaceScale(new float[]{1.0F, 1.02F, 1.05F, 1.04F, 0.98F, 0.88F, 0.8F, 0.72F, 0.7F, 0.7F, 0.7F, 0.72F, 0.8F, 0.88F, 0.98F, 1.04F, 1.05F, 1.02F, 1.0F})
                    .setEyeScale(new float[]{1.4F, 1.5F, 1.6F, 1.55F, 1.35F, 1.2F, 1.05F, 1.05F, 1.2F, 1.4F, 1.4F, 1.4F})
                    .setNoseScale(new float[]{0.6F, 0.6F, 0.9F, 0.9F, 0.8F, 0.9F, 0.9F, 0.7F, 0.9F, 0.9F, 0.6F, 0.6F})
                    .setMouthScale(new float[]{0.85F, 0.88F, 0.9F, 0.9F, 0.9F, 0.88F, 0.85F, 0.88F, 0.9F, 0.9F, 0.88F, 0.9F})
                    .setLipOffset(0.15F)
                    .setMouthOffset(0.35F)
                    .setNoseOffset(0.28F)
                    .setOuterRatio(1.6F)
                    .build();
        } else if ("japan".equals(name)) {
            //大头娃娃
            gpuImageFilter = new MorphFilter3.Builder()
                    .setWidth(width)
                    .setHeight(height)
                    .setFaceScale(new float[]{1.0F, 1.0F, 1.0F, 1.05F, 1.122F, 1.22F, 1.31F, 1.225F, 1.22F, 1.2F, 1.22F, 1.225F, 1.31F, 1.22F, 1.122F, 1.05F, 1.0F, 1.0F, 1.0F})
                    .setEyeScale(new float[]{0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F})
                    .setNoseScale(new float[]{1.0F, 1.3F, 1.4F, 1.1F, 1.1F, 1.05F, 1.05F, 1.1F, 1.1F, 1.4F, 1.3F, 1.0F})
                    .setMouthScale(new float[]{1.1F, 0.9F, 0.8F, 0.8F, 0.8F, 0.9F, 1.1F, 0.9F, 0.8F, 0.8F, 0.8F, 0.9F})
                    .setLipOffset(0.05F)
                    .setOuterRatio(1.5F)
                    .setNoseOffset(-0.3F)
                    .setMouthOffset(-0.35F)
                    .build();
        } else if ("snake".equals(name)) {
            //蛇精脸
            gpuImageFilter = new MorphFilter3.Builder()
                    .setWidth(width)
                    .setHeight(height)
                    .setEyeScale(new float[]{1.4F, 1.54F, 1.7F, 1.7F, 1.7F, 1.54F, 1.4F, 1.54F, 1.7F, 1.7F, 1.7F, 1.54F})
                    .setFaceScale(new float[]{0.95F, 0.94F, 0.9F, 0.86F, 0.82F, 0.8F, 0.8F, 0.85F, 0.9F, 0.95F, 0.9F, 0.85F, 0.8F, 0.8F, 0.82F, 0.86F, 0.9F, 0.94F, 0.95F})
                    .setMouthScale(new float[]{0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F, 0.7F})
                    .setNoseScale(new float[]{0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F, 0.8F})
                    .setOuterRatio(1.4F)
                    .build();
        } else if ("mengmeng".equals(name)) {
            //萌萌
            gpuImageFilter = new MorphFilter3.Builder()
                    .setWidth(width)
                    .setHeight(height)
                    .setFaceScale(new float[]{1.0F, 1.06F, 1.13F, 1.19F, 1.13F, 1.04F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.04F, 1.13F, 1.19F, 1.13F, 1.06F, 1.0F})
                    .setEyeScale(new float[]{0.7F, 0.6F, 0.5F, 0.5F, 0.5F, 0.6F, 0.7F, 0.6F, 0.5F, 0.5F, 0.5F, 0.6F})
                    .setNoseScale(new float[]{0.9F, 0.9F, 0.9F, 0.9F, 0.9F, 0.9F, 0.9F, 0.9F, 0.9F, 0.9F, 0.9F, 0.9F})
                    .setMouthScale(new float[]{1.5F, 1.8F, 1.8F, 1.8F, 1.8F, 1.8F, 1.5F, 1.1F, 1.2F, 1.2F, 1.2F, 1.1F})
                    .setBrowScale(new float[]{1.05F, 1.05F, 1.05F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F})
                    .setNoseOffset(0.1F)
                    .setEyeOffset(0.1F)
                    .setOuterRatio(1.3F)
                    .setBrowOffset(-0.1F)
                    .build();
        } else if ("morph".equals(name)) {
            // Only width, height and the interpolation partition are always set on this path. Each
            // other setter is called only when its MorphConfig field is non-null. morphConfig must
            // be non-null for this name, while every other name ignores it.
            MorphFilter3.Builder builder = new MorphFilter3.Builder();
            builder.setWidth(width)
                    .setHeight(height);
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
                builder.setEyeOffset(morphConfig.mEyeOffset);
            }
            if (morphConfig.mBrowOffset != null) {
                builder.setBrowOffset(morphConfig.mBrowOffset);
            }
            if (morphConfig.mLipOffset != null) {
                builder.setLipOffset(morphConfig.mLipOffset);
            }
            if (morphConfig.mNoseOffset != null) {
                builder.setNoseOffset(morphConfig.mNoseOffset);
            }
            if (morphConfig.mMouthOffset != null) {
                builder.setMouthOffset(morphConfig.mMouthOffset);
            }
            if (morphConfig.mOutterRatio != null) {
                builder.setOuterRatio(morphConfig.mOutterRatio);
            }
            builder.setInterpolationPartition(morphConfig.mInterpolationPartition);
            gpuImageFilter = builder.build();
        } else {
            // Reached for a null name or any name not matched above, "Ugly" included, and returns
            // a filter with no morph.
            gpuImageFilter = new GPUImageFilter();
        }
        return gpuImageFilter;
    }

    /**
     * Copies mRawPoints in their stored order and units. The null branch gives 101 (0, 0)
     * placeholders, while a real face gives exactly mRawPoints.length points.
     */
    public static List<Tuple2> getFacePoints(FaceData faceData) {
        List<Tuple2> points = new ArrayList<>();
        if (faceData == null) {
            for (int i = 0; i < 101; i++) {
                points.add(new Tuple2(0.0F, 0.0F));
            }
        } else {
            for (PointF point : faceData.mRawPoints) {
                points.add(new Tuple2(point.x, point.y));
            }
        }
        return points;
    }

    /**
     * Same as getFacePoints except that it reads mPoints rather than mRawPoints.
     */
    public static List<Tuple2> getRotatedFacePoints(FaceData face) {
        List<Tuple2> points = new ArrayList<>();
        if (face == null) {
            for (int i = 0; i < 101; i++) {
                points.add(new Tuple2(0.0F, 0.0F));
            }
        } else {
            for (PointF point : face.mPoints) {
                points.add(new Tuple2(point.x, point.y));
            }
        }
        return points;
    }

    /**
     * With mirror set, output index i takes landmark frameOrder[i]. frameOrder must therefore have
     * at least mPoints.length entries, each a valid index into mPoints. Without mirror, the order
     * is unchanged.
     */
    public static List<Tuple2> getRotatedFacePoints(FaceData face, boolean mirror) {
        List<Tuple2> normalizedPoints = new ArrayList<>();
        if (face == null) {
            for (int i = 0; i < 101; i++) {
                normalizedPoints.add(new Tuple2(0.0F, 0.0F));
            }
        } else {
            for (int i = 0; i < face.mPoints.length; i++) {
                PointF facePoint;
                if (mirror) {
                    facePoint = face.mPoints[AnimationFilter.frameOrder[i]];
                } else {
                    facePoint = face.mPoints[i];
                }
                normalizedPoints.add(new Tuple2(facePoint.x, facePoint.y));
            }
        }
        return normalizedPoints;
    }

    /**
     * Each coordinate is divided by the camera size, so (360, 640) on a 720x1280 camera becomes
     * (0.5, 0.5). The division is in float, so a zero width or height yields Infinity or NaN
     * instead of throwing.
     */
    public static List<Tuple2> getRotatedFacePoints(FaceData face, int cameraWidth, int cameraHeight) {
        List<Tuple2> normalizedPoints = new ArrayList<>();
        if (face == null) {
            for (int i = 0; i < 101; i++) {
                normalizedPoints.add(new Tuple2(0.0F, 0.0F));
            }
        } else {
            for (PointF facePoint : face.mPoints) {
                normalizedPoints.add(new Tuple2(facePoint.x / cameraWidth, facePoint.y / cameraHeight));
            }
        }
        return normalizedPoints;
    }

    /**
     * Always returns new PointF objects and leaves sourcePoints untouched. It reorders through
     * frameOrder when mirror is false and keeps the original order when mirror is true. In both
     * cases y is flipped against viewportHeight, so y = 100 in a 1280-high viewport becomes 1180.
     */
    public static PointF[] mirrorFacePointIfNeed(PointF[] sourcePoints, boolean mirror, int viewportHeight) {
        PointF[] targetPoints = new PointF[sourcePoints.length];
        for (int i = 0; i < sourcePoints.length; i++) {
            PointF point;
            if (mirror) {
                point = sourcePoints[i];
            } else {
                point = sourcePoints[AnimationFilter.frameOrder[i]];
            }
            targetPoints[i] = new PointF(point.x, viewportHeight - point.y);
        }
        return targetPoints;
    }

    /**
     * Without rotation matching, this is just a copy of mRect. Otherwise the centre moves 0.45 of
     * the box size along the rotation angle, and the box is scaled about that new centre, 1.5x
     * vertically and 1.3x horizontally. face.mRect itself is never modified.
     */
    public static Rect getFaceBoundingBox(FaceData face, boolean matchRotatedFace) {
        if (!matchRotatedFace) {
            return new Rect(face.mRect);
        }
        // At mRotation 0, xOffset is -0.45 and yOffset is 0. For a 0..100 by 0..100 box the centre
        // becomes (5, 50), giving top -25 and bottom 125. Left comes out at -1 because -1.5
        // truncates toward zero, and right at 128.
        double xOffset = -0.45 * Math.cos(Math.toRadians(face.mRotation));
        double yOffset = 0.45 * Math.sin(Math.toRadians(face.mRotation));
        Rect translatedFaceBox = new Rect(face.mRect);
        double centerX = translatedFaceBox.centerX() + xOffset * translatedFaceBox.width();
        double centerY = translatedFaceBox.centerY() + yOffset * translatedFaceBox.height();
        int top = (int) ((translatedFaceBox.top - centerY) * 1.5 + centerY);
        int bottom = (int) ((translatedFaceBox.bottom - centerY) * 1.5 + centerY);
        int left = (int) ((translatedFaceBox.left - centerX) * 1.3 + centerX);
        int right = (int) ((translatedFaceBox.right - centerX) * 1.3 + centerX);
        translatedFaceBox.top = top;
        translatedFaceBox.bottom = bottom;
        translatedFaceBox.left = left;
        translatedFaceBox.right = right;
        return translatedFaceBox;
    }

    /**
     * Rejects a null face, then any face whose yaw or pitch magnitude reaches 80 degrees (exactly
     * 80 is rejected). It then rejects the face if any landmark, truncated to int, lies outside
     * faceBounding, logging only the first offending point. A face with no points passes.
     */
    public static boolean checkFaceNormalAndInbox(FaceData face, Rect faceBounding) {
        if (face == null) {
            return false;
        }
        if (Math.abs(face.mYaw) >= 80.0F || Math.abs(face.mPitch) >= 80.0F) {
            return false;
        }
        for (PointF point : face.mPoints) {
            // Rect.contains counts the left and top edges as inside but the right and bottom edges
            // as outside. An empty faceBounding therefore rejects every face that has at least one
            // point.
            if (!faceBounding.contains((int)point.x, (int)point.y)) {
                FELogger.d("checkFaceNormalAndInbox","outbox:" + point.toString() +", box=" + faceBounding.toString());
                return false;
            }
        }

        return true;
    }
}
