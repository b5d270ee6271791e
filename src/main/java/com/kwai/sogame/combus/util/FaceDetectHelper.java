/*
 * Wraps a face detector fed with NV21 camera frames. Callers set the maximum face count, frame
 * size and model directory before start(), which builds the detector once, registers the landmark
 * model files found in the directory, configures it and leaves it paused. resume() and pause()
 * switch it on and off. detectFaces passes a frame to the detector and returns the array that
 * LandmarkListener last stored in the shared faces field. stop() shuts the detector down and
 * clears both fields, so start() can build a new one.
 */
package com.kwai.sogame.combus.util;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.facedetect.DefaultFaceDetector;
import com.velbeno.plugin.magicemoji.facedetect.FaceDetector;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.LinkedList;

public class FaceDetectHelper {

    /**
     * Package-private so LandmarkListener can write results into it.
     */
    private FaceDetector detector;
    FaceModel[] faces;
    private int width;
    private int height;
    private int maxFaces;
    private String modelDir;
    private Activity activity;

    public FaceDetectHelper(Activity context) {
        activity = context;
    }

    public void setMaxFaces(int max) {
        maxFaces = max;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setModelDir(String modelDir) {
        this.modelDir = modelDir;
    }

    public void start() {
        initDetector();
    }

    /**
     * Returns early when a detector already exists or no model directory is set, so repeated start
     * calls do nothing; without a directory the detector stays null and detectFaces returns null.
     */
    private void initDetector() {
        // detector is already started.
        if (detector != null) {
            return;
        }

        String modelPath = modelDir;
        // detector is already started or no data model.
        if (detector != null || TextUtils.isEmpty(modelPath)) {
            return;
        }

        LinkedList<String> mlist = new LinkedList<String>();
        File modelDirFile = new File(modelPath);
        if (modelDirFile.exists() && modelDirFile.isDirectory()) {
            FilenameFilter filter = new LandmarkFileFilter(this);
            File[] mfiles = modelDirFile.listFiles(filter);
            for (File mfile : mfiles) {
                mlist.add(mfile.getAbsolutePath());
            }

            // Sorting makes the model order depend only on file names, since listFiles gives no
            // order.
            Collections.sort(mlist);
            DefaultFaceDetector.setModelPaths(mlist);
        }

        DefaultFaceDetector detector = new DefaultFaceDetector(activity);
        detector.setMaxFaces(maxFaces);
        detector.setTrackingEnabled(true);
        detector.setMode("robust");

        LandmarkListener landmark = new LandmarkListener(this);
        detector.setListener(landmark);

        // The frame size must be set through setSize before start; later calls do not reconfigure
        // the detector.
        detector.configure(width, height, ImageFormat.NV21);

        // Stays paused until resume() calls onStart.
        detector.onPause();
        this.detector = detector;
    }

    /**
     * The width and height here go to onData for each frame, separately from the size given to
     * configure. An exception is logged and yields null instead of the last stored faces.
     */
    public FaceModel[] detectFaces(byte[] buffer, int width, int height) {
        if (detector != null) {
            try {
                detector.onData(buffer, width, height);
            } catch (Exception e) {
                Logger.e("FaceDetectHelper", "detectFace:" + e.getMessage());
                return null;
            }
            return faces;
        }
        return null;
    }

    public FaceModel[] getFaces() {
        return faces;
    }

    public void resume() {
        if (detector != null) {
            detector.onStart();
        }
    }

    public void pause() {
        if (detector != null) {
            detector.onPause();
        }
    }

    public void stop() {
        if (detector != null) {
            detector.onStop();
        }
        detector = null;
        faces = null;
    }

}
