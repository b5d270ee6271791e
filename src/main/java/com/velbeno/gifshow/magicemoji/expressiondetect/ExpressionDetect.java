/*
 * Decides which expressions a detected face shows. Each requested type goes through
 * matchesExpression, which copies the landmarks into parallel x and y arrays for a native detector
 * and compares its return code; the head types test a pitch angle instead. matchesFace separately
 * checks a FaceDetectResult against an Expression's angle ranges and its mouth and eye ratios,
 * which it takes from fixed landmark indices. All members are static and keep no state between
 * calls.
 */
package com.velbeno.gifshow.magicemoji.expressiondetect;

import android.graphics.PointF;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

import java.util.ArrayList;
import java.util.List;

public class ExpressionDetect {
  public static final int NONE = 0;
  public static final int LEFT_EYE_BLINK = 1;
  public static final int RIGHT_EYE_BLINK = 2;
  public static final int BOTH_EYES_BLINK = 3;
  public static final int ENLARGE_EYES = 4;  //睁大眼睛
  public static final int OPEN_MOUTH = 5;  //张嘴大
  public static final int FORWARD_MOUTH = 6;  //嘟嘴
  public static final int HEAD_DOWN = 7;  //低头
  public static final int HEAD_UP = 8;  //抬头

  /**
   * Marker with no members that tags int parameters taking the constants above; it restricts
   * nothing, and unknown values reach the default branch.
   */
  public @interface ExpressionType {
  } // 所有可识别的表情

  //load so
  static {
    // Runs on first use of the class; a missing library throws UnsatisfiedLinkError there, before
    // any detection.
    System.loadLibrary("expression-detect");
  }

  /**
   * @param expandedResult 人脸检测结果 扩展的参数
   * @param types 要检测的表情类型
   * @return 成功匹配的表情类型
   */
  public static int[] detectExpressions(FaceDetectResult expandedResult, int[] types) {
    // Matches keep the order of types and repeat a type listed twice. Each type makes its own
    // detector call, so asking for all three blink types runs the blink detector three times. No
    // match yields an empty array, never null.
    List<Integer> matched = new ArrayList<>();
    for (int i = 0; i < types.length; i++) {
      if (matchesExpression(expandedResult, types[i])) {
        matched.add(types[i]);
      }
    }
    int[] matchedTypes = new int[matched.size()];
    for (int i = 0; i < matchedTypes.length; i++) {
      matchedTypes[i] = matched.get(i);
    }
    return matchedTypes;
  }

  /**
   * The same as detectExpressions for a face given by its 101 points.
   */
  public static int[] detectExpressions(PointF[] points, int[] types) {
    List<Integer> matched = new ArrayList<>();
    for (int i = 0; i < types.length; i++) {
      if (matchesExpression(points, types[i])) {
        matched.add(types[i]);
      }
    }
    int[] matchedTypes = new int[matched.size()];
    for (int i = 0; i < matchedTypes.length; i++) {
      matchedTypes[i] = matched.get(i);
    }
    return matchedTypes;
  }

  /**
   * Each takes x and y as parallel arrays plus the count. matchesExpression reads the blink codes
   * 1, 2 and 3 as left, right and both eyes, and treats 1 as a match for the others.
   */
  private static native int nativeDetectBlink(float[] xs, float[] ys, int n);

  private static native int nativeDetectEnlarge(float[] xs, float[] ys, int n);

  private static native int nativeDetectOpenMouth(float[] xs, float[] ys, int n);

  private static native int nativeDetectForwardMouth(float[] xs, float[] ys, int n);

  /**
   * Splits the points into x and y arrays, as the next three helpers also do; null points throw
   * here.
   */
  private static int detectBlink(PointF[] points) {
    float[] xs = new float[points.length];
    float[] ys = new float[points.length];
    for (int i = 0; i < points.length; i++) {
      xs[i] = points[i].x;
      ys[i] = points[i].y;
    }
    return nativeDetectBlink(xs, ys, points.length);
  }

  private static int detectEnlarge(PointF[] points) {
    float[] xs = new float[points.length];
    float[] ys = new float[points.length];
    for (int i = 0; i < points.length; i++) {
      xs[i] = points[i].x;
      ys[i] = points[i].y;
    }
    return nativeDetectEnlarge(xs, ys, points.length);
  }

  private static int detectOpenMouth(PointF[] points) {
    float[] xs = new float[points.length];
    float[] ys = new float[points.length];
    for (int i = 0; i < points.length; i++) {
      xs[i] = points[i].x;
      ys[i] = points[i].y;
    }
    return nativeDetectOpenMouth(xs, ys, points.length);
  }

  private static int detectForwardMouth(PointF[] points) {
    float[] xs = new float[points.length];
    float[] ys = new float[points.length];
    for (int i = 0; i < points.length; i++) {
      xs[i] = points[i].x;
      ys[i] = points[i].y;
    }
    return nativeDetectForwardMouth(xs, ys, points.length);
  }

  /**
   * Null or empty points give false without reading pitch; otherwise -10 or less counts, so -12
   * matches and -9.5 does not. isHeadUp uses 8 or more.
   */
  private static boolean isHeadDown(PointF[] points, float pitch) {
    if (points == null || points.length == 0) {
      return false;
    }
    return pitch <= -10;
  }

  private static boolean isHeadUp(PointF[] points, float pitch) {
    if (points == null || points.length == 0) {
      return false;
    }
    return pitch >= 8;
  }

  /**
   * NONE and any unlisted int return false without a native call.
   */
  public static boolean matchesExpression(PointF[] points, @ExpressionType int type) {
    switch (type) {
      case LEFT_EYE_BLINK:
        return detectBlink(points) == 1;
      case RIGHT_EYE_BLINK:
        return detectBlink(points) == 2;
      case BOTH_EYES_BLINK:
        return detectBlink(points) == 3;
      case ENLARGE_EYES:
        return detectEnlarge(points) == 1;
      case OPEN_MOUTH:
        return detectOpenMouth(points) == 1;
      case FORWARD_MOUTH:
        return detectForwardMouth(points) == 1;
      case HEAD_DOWN:
        return isHeadDown(points, 0);
      case HEAD_UP:
        return isHeadUp(points, 0);
      case NONE:
      default:
        return false;
    }
  }

  /**
   * 匹配表情
   *
   * @param expandedResult 人脸检测结果 扩展的参数
   * @param type 表情类型
   * @return 是否成功匹配
   */
  public static boolean matchesExpression(FaceDetectResult expandedResult,
      @ExpressionType int type) {
    // A null expandedResult throws here; only the head types also read its pitch.
    PointF[] points = expandedResult.landmarks;
    switch (type) {
      case LEFT_EYE_BLINK:
        return detectBlink(points) == 1;
      case RIGHT_EYE_BLINK:
        return detectBlink(points) == 2;
      case BOTH_EYES_BLINK:
        return detectBlink(points) == 3;
      case ENLARGE_EYES:
        return detectEnlarge(points) == 1;
      case OPEN_MOUTH:
        return detectOpenMouth(points) == 1;
      case FORWARD_MOUTH:
        return detectForwardMouth(points) == 1;
      case HEAD_DOWN:
        return isHeadDown(points, expandedResult.pitch);
      case HEAD_UP:
        return isHeadUp(points, expandedResult.pitch);
      case NONE:
      default:
        return false;
    }
  }

  /**
   * @param expression 匹配表情的描述表
   * @param expandedResult 人脸检测结果 扩展的参数
   * @return 是否匹配成功
   */
  public static boolean matchesFace(Expression expression, FaceDetectResult expandedResult) {
    if (expandedResult == null || expression == null) {
      return false;
    }
    // yawRange {-15, 15} accepts yaw 15 and rejects 15.1. A null or one-entry range skips the
    // check, and entries past the second are ignored.
    if (expression.yawRange != null && expression.yawRange.length >= 2) {
      if (expandedResult.yaw < expression.yawRange[0]
          || expandedResult.yaw > expression.yawRange[1]) {
        return false;
      }
    }
    if (expression.rollRange != null && expression.rollRange.length >= 2) {
      if (expandedResult.roll < expression.rollRange[0]
          || expandedResult.roll > expression.rollRange[1]) {
        return false;
      }
    }
    if (expression.pitchRange != null && expression.pitchRange.length >= 2) {
      if (expandedResult.pitch < expression.pitchRange[0]
          || expandedResult.pitch > expression.pitchRange[1]) {
        return false;
      }
    }
    if (expression.mouthRatio > 0) {
      // 上唇到下唇
      PointF p75 = expandedResult.landmarks[75];
      PointF p81 = expandedResult.landmarks[81];
      // 左嘴角到右嘴角
      PointF p78 = expandedResult.landmarks[78];
      PointF p84 = expandedResult.landmarks[84];
      // Needs at least 85 landmarks. The mouth passes when the corner-to-corner span divided by
      // the lip gap reaches mouthRatio: 60 over 20 gives 3, which passes a threshold of 2.5. A
      // zero gap divides to infinity and passes.
      float mouth0 = PointF.length(p75.x - p81.x, p75.y - p81.y);
      float mouth1 = PointF.length(p78.x - p84.x, p78.y - p84.y);
      // 嘴部比例小于一定值 不匹配
      if (mouth1 / mouth0 < expression.mouthRatio) {
        return false;
      }
    }
    // 眼睛比例匹配
    if (expression.rightEyeRatio > 0 || expression.leftEyeRatio > 0) {
      // Reads landmarks up to index 60. Each rate divides the span between the points named left
      // and right by the span between those named top and bottom, so a taller eye lowers the rate.
      // A zero height gives infinity, which is above any threshold.
      PointF eyeRightTop = expandedResult.landmarks[39];
      PointF eyeRightBottom = expandedResult.landmarks[45];
      PointF eyeRightLeft = expandedResult.landmarks[42];
      PointF eyeRightRight = expandedResult.landmarks[48];
      float eyeRight0 =
          PointF.length(eyeRightTop.x - eyeRightBottom.x, eyeRightTop.y - eyeRightBottom.y);
      float eyeRight1 = PointF.length(eyeRightLeft.x - eyeRightRight.x, eyeRightLeft.y - eyeRightRight.y);
      float rateRight = eyeRight1 / eyeRight0;
      PointF eyeLeftTop = expandedResult.landmarks[51];
      PointF eyeLeftBottom = expandedResult.landmarks[57];
      PointF eyeLeftLeft = expandedResult.landmarks[54];
      PointF eyeLeftRight = expandedResult.landmarks[60];
      float eyeLeft0 =
          PointF.length(eyeLeftTop.x - eyeLeftBottom.x, eyeLeftTop.y - eyeLeftBottom.y);
      float eyeLeft1 = PointF.length(eyeLeftLeft.x - eyeLeftRight.x, eyeLeftLeft.y - eyeLeftRight.y);
      float rateLeft = eyeLeft1 / eyeLeft0;
      // With only the right threshold set, the right rate must stay at or below it and at or below
      // the left rate. With threshold 3 and right 2.5, left 2.8 passes and left 2.4 fails. The
      // next branch mirrors this for the left eye.
      if (expression.rightEyeRatio > 0 && expression.leftEyeRatio <= 0) {
        if (rateRight > expression.rightEyeRatio || rateRight > rateLeft) {
          return false;
        }
      } else if (expression.leftEyeRatio > 0 && expression.rightEyeRatio <= 0) {
        if (rateLeft > expression.leftEyeRatio || rateLeft > rateRight) {
          return false;
        }
      } else if (expression.leftEyeRatio > 0 && expression.rightEyeRatio > 0) {
        // With both thresholds set, each eye must meet its own threshold and the two eyes are not
        // compared.
        if (rateLeft > expression.leftEyeRatio || rateRight > expression.rightEyeRatio) {
          return false;
        }
      }
    }
    // An Expression with no ranges and no positive ratio matches any non-null face.
    return true;
  }

}
