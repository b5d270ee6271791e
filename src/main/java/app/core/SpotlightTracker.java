/*
 * Adapts a native face-tracking engine to FaceProcessor. Synchronized setters store size, format,
 * model path, cutoffs, face count and tracking mode; when the engine is running, they apply the
 * change with pause and then resume, and resume rebuilds the engine settings and the flags word.
 * detect passes a frame to the engine along with engineCallback. The callback turns the per-face
 * arrays into FaceDetectResult objects, mapping landmarks through the mapper chosen from mirroring
 * and rotation. modelPath is static, so all instances share it.
 */
package app.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.TextUtils;

import com.arcsoft.livebroadcast.ArcSpotlightProcessor;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

import java.io.File;
import java.security.InvalidParameterException;

public class SpotlightTracker implements FaceProcessor {
    private static final int POINT_COUNT = 101;
    private static String modelPath;
    private final ArcSpotlightProcessor engine;
    private final ArcSpotlightProcessor.a engineCallback;
    private FaceDetectCallback resultListener;
    private int previewWidth = 640;
    private int previewHeight = 480;
    private int format = 2050;
    private volatile boolean prepared;
    private volatile boolean running;
    private boolean trackingOnly;
    private int flags;
    private boolean mirrored;
    private int rotation;
    PointMapper mapper = new RotatedMapper();
    private int maxFaces = 4;
    /**
     * Set by detect to the frame it receives. The callback copies result.e into this array, so its
     * length bounds that copy.
     */
    private byte[] frameBuffer;
    private int cutoffX = 50;
    private int cutoffY = 50;

    public SpotlightTracker(Context context) {
        engine = new ArcSpotlightProcessor(context);
        engineCallback = new ArcSpotlightProcessor.a() {
            @Override
            public void a(int code, com.arcsoft.livebroadcast.b result) {
                final FaceDetectCallback callback = resultListener;
                if (code != 0 || result == null) {
                    return;
                }

                // The copy happens before the flag check, so frameBuffer is updated even when no
                // faces are reported.
                System.arraycopy(result.e, 0, frameBuffer, 0, frameBuffer.length);
                // Faces are only reported when the first flag bit is set
                if (callback == null || (flags & 1) == 0) {
                    return;
                }

                // When there are zero faces, the listener gets null rather than an empty array.
                if (result.a > 0) {
                    FaceDetectResult[] res = new FaceDetectResult[result.a];
                    for (int i = 0; i < res.length; i++) {
                        res[i] = new FaceDetectResult();
                        res[i].id = result.d[i];
                        if (mirrored) {
                            // Mirrored input negates roll and, at rotation 90, adds 180; a raw
                            // roll of 10 at rotation 90 with mirroring gives 170.
                            res[i].roll = -result.b[i * 3];
                            if (rotation == 90) {
                                res[i].roll += 180;
                            }
                        } else {
                            res[i].roll = result.b[i * 3];
                        }

                        // The b array stores three values per face: roll at i*3, yaw at i*3+1 and
                        // pitch at i*3+2.
                        res[i].yaw = result.b[i * 3 + 1];
                        res[i].pitch = result.b[i * 3 + 2];
                        res[i].landmarks = new PointF[POINT_COUNT];
                        res[i].rawLandmarks = new PointF[POINT_COUNT];
                        // Each face owns a run of 101 entries in result.c, so face 1 reads indices
                        // 101 to 201. landmarks go through the mapper, while rawLandmarks keep the
                        // engine's coordinates.
                        for (int pointIndex = i * POINT_COUNT; pointIndex < i * POINT_COUNT + POINT_COUNT; pointIndex++) {
                            res[i].landmarks[pointIndex - i * POINT_COUNT] = mapper.mapPoint(result.c[pointIndex].x, result.c[pointIndex].y);
                            res[i].rawLandmarks[pointIndex - i * POINT_COUNT] = new PointF(result.c[pointIndex].x, result.c[pointIndex].y);
                        }
                    }
                    callback.onFaceDetected(result.e, res);
                } else
                    callback.onFaceDetected(result.e, null);

            }
        };
    }


    @Override
    public synchronized void setInputFormat(int width, int height, int inputFormat) {
        int fmt;
        // Maps the platform format to the engine's code. 773 and 1537 pass through unchanged, and
        // any other format throws InvalidParameterException.
        switch (inputFormat) {
            case ImageFormat.NV21:
                fmt = 2050;
                break;
            case 773:
                fmt = 773;
                break;
            case 1537:
                fmt = 1537;
                break;
            case ImageFormat.YV12:
                fmt = 2049;
                break;
            default:
                throw new InvalidParameterException("arcsoft only support NV21 and YV12.");
        }

        // The engine is reconfigured only on a change. When not running, the values are only
        // stored, and the next resume applies them.
        if (width != previewWidth || height != previewHeight || fmt != format) {
            previewWidth = width;
            previewHeight = height;
            format = fmt;

            if (running)
                engine.a(previewWidth, previewHeight, format);
        }
    }

    @Override
    public synchronized void setModelPath(String path) {
        // A new path restarts a running engine, and a prepared but stopped engine is started.
        if (modelPath == null || !modelPath.equals(path)) {
            modelPath = path;
            if (running) {
                pause();
                resume();
            } else if (prepared) {
                resume();
            }
        }
    }

    @Override
    public synchronized void pause() {
        if (running) {
            engine.a();
            running = false;
        }

        // pause always clears prepared, even when the engine was not running.
        prepared = false;
    }

    private boolean hasModel() {
        // A model counts only if the path is non-empty and the file exists.
        return !TextUtils.isEmpty(modelPath) && new File(modelPath).exists();
    }

    @Override
    public synchronized void resume() {
        if (running)
            pause();

        // Without a model file, the engine is set up with a null path.
        if (hasModel())
            engine.a(modelPath, maxFaces);
        else
            engine.a(null, maxFaces);

        // Positive cutoffs select flags 2 (tracking-only mode or no model) or 3. If both cutoffs
        // are zero or below, flags becomes 1, except in tracking-only mode, where flags keeps its
        // previous value. Bit 1 is what lets the callback report faces, so flags 2 never reports
        // them. With the default 50/50 cutoffs, a model present and tracking-only off, flags is 3.
        if (cutoffX > 0 || cutoffY > 0) {
            if (trackingOnly || !hasModel()) {
                flags = 2;
            } else {
                flags = 3;
            }

            // engine.c receives cutoffY and engine.b receives cutoffX.
            engine.c(cutoffY);
            engine.b(cutoffX);
        } else {
            if (!trackingOnly)
                flags = 1;
        }

        engine.a(flags);
        engine.a(previewWidth, previewHeight, format);
        running = true;
        prepared = false;
    }

    @Override
    public void detect(byte[] copy, int w, int h) {
        // Reads running without the lock. When the engine is not running, or is in tracking-only
        // mode with both cutoffs at zero or below, the frame goes back to the listener with no
        // faces and never reaches the engine.
        if (!running || trackingOnly && cutoffX <= 0 && cutoffY <= 0) {
            if (resultListener != null)
                resultListener.onFaceDetected(copy, null);
            return;
        }

        // Must be assigned before the engine call, because the callback copies into this array.
        this.frameBuffer = copy;

        // The last argument is false only for format 773.
        engine.a(copy, copy.length, engineCallback, format != 773);
    }

    @Override
    public void setFrontCamera(boolean mirror) {
        mirrored = mirror;
        updateMapper();
    }

    @Override
    public void setCameraAngle(int angle) {
        rotation = angle;
        updateMapper();
    }

    @Override
    public void setDetectListener(FaceDetectCallback listener) {
        resultListener = listener;
    }

    @Override
    public void setMessageListener(MessageListener listener) {

    }

    @Override
    public synchronized void setSize(int distance, int cutoff) {
        // Unchanged values skip the restart.
        if (distance == cutoffX && cutoff == cutoffY) {
            return;
        }
        cutoffX = distance;
        cutoffY = cutoff;
        if (running) {
            pause();
            resume();
        }
    }

    @Override
    public synchronized void setMaxFaceCount(int count) {
        // Counts outside 1 to 4 are ignored with no error.
        if (count < 1 || count > 4) {
            return;
        }

        if (maxFaces != count) {
            maxFaces = count;
            if (running) {
                pause();
                resume();
            }
        }
    }

    @Override
    public synchronized void setSkipFrames(boolean isSkipFrame) {
        // XOR is true only when the requested mode differs from the current one, so repeating the
        // same value does not restart the engine.
        if (trackingOnly ^ isSkipFrame) {
            trackingOnly = isSkipFrame;
            if (running) {
                pause();
                resume();
            }
        }
    }

    @Override
    public void setTrackingMode(String trackingFocus) {

    }

    @Override
    public void setDetectInterval(int interval) {

    }

    @Override
    public void setMinFaceSize(int size) {

    }

    /**
     * Mirrored input at 270 uses RotatedMapper, mirrored input at any other angle uses
     * TransposedMapper, and unmirrored input uses FlippedMapper. Before either setter is called,
     * the mapper is RotatedMapper.
     */
    private void updateMapper() {
        if (mirrored) {
            if (rotation == 270) {
                mapper = new RotatedMapper();
            } else {
                mapper = new TransposedMapper();
            }
        } else {
            mapper = new FlippedMapper();
        }
    }

    @Override
    public void release() {

    }


    private class FlippedMapper implements PointMapper {
        @Override
        public PointF mapPoint(float x, float y) {
            // With previewHeight 480, the point (100, 50) maps to (430, 100). The mappers read the
            // preview size when called, so a later setInputFormat changes their output.
            return new PointF(previewHeight - y, x);
        }
    }

    private class RotatedMapper implements PointMapper {
        @Override
        public PointF mapPoint(float x, float y) {
            // With a 640x480 preview, the point (100, 50) maps to (430, 540).
            return new PointF(previewHeight - y, previewWidth - x);
        }
    }

    private class TransposedMapper implements PointMapper {
        @Override
        public PointF mapPoint(float x, float y) {
            // Swaps x and y with no offset.
            return new PointF(y, x);
        }
    }
}
