/*
 * An AspectJ aspect that logs each execution of CameraControllerImpl methods whose names start
 * with set1, start, stop, resume or enable, along with a wall-clock timestamp. The entries build
 * up in one static list shared by every instance until reset clears it. Each access locks the list
 * itself.
 */
package com.kwai.camerasdk.stats;

import android.util.Log;

import com.kwai.camerasdk.utils.Pair;

import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class CameraControllerAspect {
  private static final String TAG = "CameraControllerAspect";
  /**
   * Static, so calls from every controller land in one list, in the order the lock was taken.
   */
  private static List<Pair<Long, String>> cameraActions = new LinkedList<>();

  public static List<Pair<Long, String>> getCameraActions() {
    synchronized (cameraActions) {
      // This returns the list itself, not a copy, so later advice keeps appending to what the
      // caller holds.
      return cameraActions;
    }
  }

  public static void reset() {
    synchronized (cameraActions) {
      cameraActions.clear();
    }
  }

  @Before("execution(* com.kwai.camerasdk.videoCapture.CameraControllerImpl.set1*(..)) || "
      + "execution(* com.kwai.camerasdk.videoCapture.CameraControllerImpl.start*(..))"
      + "|| execution(* com.kwai.camerasdk.videoCapture.CameraControllerImpl.stop*(..))"
      + "|| execution(* com.kwai.camerasdk.videoCapture.CameraControllerImpl.resume*(..))"
      + "|| execution(* com.kwai.camerasdk.videoCapture.CameraControllerImpl.enable*(..))")
  public void onCameraControllerMethodBefore(JoinPoint point) throws Throwable {
    String method = point.getSignature().toString();
    String name = "CameraControllerImpl";
    // Keeps only the text after the class name. For example, "void
    // com.kwai.camerasdk.videoCapture.CameraControllerImpl.startPreview()" becomes
    // ".startPreview()".
    int index = method.indexOf(name) + name.length();
    method = method.substring(index);

    Log.d(TAG, "Log Camera Action: " + method);
    synchronized (cameraActions) {
      cameraActions.add(new Pair<>(System.currentTimeMillis(), method));
    }
  }
}
