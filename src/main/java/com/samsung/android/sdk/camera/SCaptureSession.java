package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import java.util.List;

/**
 * A capture session on an {@link SCameraDevice}, backed by a {@link CameraCaptureSession}.
 */
public abstract class SCaptureSession implements AutoCloseable {

    /**
     * Creates a SCaptureSession.
     */
    protected SCaptureSession() {
    }

    // Buffer preparation and reprocessing are only available from API 23
    static SCaptureSession create(SCameraDevice device, CameraCaptureSession session) {
        // Build.VERSION_CODES.M is API 23. Api23CaptureSession forwards prepare, isReprocessable
        // and getInputSurface to the platform session. On older versions DefaultCaptureSession
        // throws UnsupportedOperationException from prepare, reports no reprocessing and returns a
        // null input surface. Both check for a closed session first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new Api23CaptureSession(device, session);
        } else {
            return new DefaultCaptureSession(device, session);
        }
    }

    /**
     * Gets the SCameraDevice from which this SCaptureSession was created.
     *
     * @return the SCameraDevice
     */
    public abstract SCameraDevice getDevice();

    /**
     * Submit a request for an image to be captured.
     *
     * @param request
     *     the settings for this capture
     * @param listener
     *     the callback to notify about this capture, or {@code null}
     * @param handler
     *     The handler on which the listener should be invoked, or {@code null}
     *     to use the current thread's looper.
     * @return
     *     the capture sequence id
     * @throws android.hardware.camera2.CameraAccessException
     *     if the camera device cannot be accessed
     * @throws IllegalArgumentException
     *     if the request was null
     * @throws IllegalStateException
     *     if the capture session is closed
     *
     * @see #captureBurst
     */
    public abstract int capture(SCaptureRequest request, CaptureCallback listener, Handler handler)
            throws CameraAccessException;

    /**
     * Submit a list of requests to be captured in sequence as a burst.
     *
     * @param requests
     *     a {@code List} of settings for this burst
     * @param listener
     *     the callback to notify about these captures, or {@code null}
     * @param handler
     *     The handler on which the listener should be invoked, or {@code null}
     *     to use the current thread's looper.
     * @return
     *     the capture sequence id
     * @throws android.hardware.camera2.CameraAccessException
     *     if the camera device cannot be accessed
     * @throws IllegalArgumentException
     *     if the requests list was null or empty
     * @throws IllegalStateException
     *     if the capture session is closed
     *
     * @see #capture
     */
    public abstract int captureBurst(List<SCaptureRequest> requests,
                                     CaptureCallback listener, Handler handler)
            throws CameraAccessException;

    /**
     * Request endlessly repeating capture of an image,
     * until interrupted with {@link #stopRepeating}.
     *
     * @param request
     *      the request to repeat indefinitely
     * @param listener
     *      the callback to notify about these captures, or {@code null}
     * @param handler
     *      The handler on which the listener should be invoked, or {@code null}
     *      to use the current thread's looper.
     * @return
     *      the capture sequence id
     * @throws android.hardware.camera2.CameraAccessException
     *      if the camera device cannot be accessed
     * @throws IllegalArgumentException
     *      if the request was null
     * @throws IllegalStateException
     *      if the capture session is closed
     *
     * @see #setRepeatingBurst
     * @see #captureBurst
     * @see #stopRepeating
     */
    public abstract int setRepeatingRequest(SCaptureRequest request,
                                            CaptureCallback listener, Handler handler)
            throws CameraAccessException;

    /**
     * Request endlessly repeating capture of a sequence of images,
     * until interrupted with {@link #stopRepeating}.
     *
     * @param requests
     *      the list of requests to cycle through indefinitely
     * @param listener
     *      the callback to notify about these captures, or {@code null}
     * @param handler
     *      The handler on which the listener should be invoked, or {@code null}
     *      to use the current thread's looper.
     * @return
     *      the capture sequence id
     * @throws android.hardware.camera2.CameraAccessException
     *      if the camera device cannot be accessed
     * @throws IllegalArgumentException
     *      if the requests were null or empty
     * @throws IllegalStateException
     *      if the capture session is closed
     *
     * @see #setRepeatingRequest
     */
    public abstract int setRepeatingBurst(List<SCaptureRequest> requests,
                                          CaptureCallback listener, Handler handler)
            throws CameraAccessException;

    /**
     * Cancel any ongoing repeating capture set by either {@link #setRepeatingRequest}
     * or {@link #setRepeatingBurst}.
     *
     * @throws android.hardware.camera2.CameraAccessException
     *      if the camera device cannot be accessed
     * @throws IllegalStateException
     *      if the session is closed
     *
     * @see #setRepeatingRequest
     * @see #setRepeatingBurst
     */
    public abstract void stopRepeating() throws CameraAccessException;

    /**
     * Discard all captures currently pending and in-progress as fast as possible.
     *
     * @throws android.hardware.camera2.CameraAccessException
     *      if the camera device cannot be accessed
     * @throws IllegalStateException
     *      if the session is closed
     *
     * @see #setRepeatingRequest
     * @see #setRepeatingBurst
     */
    public abstract void abortCaptures() throws CameraAccessException;

    /**
     * <p>Close this capture session.</p>
     *
     * <p>Closing a session is idempotent; closing more than once has no effect.</p>
     */
    @Override
    public abstract void close();

    /**
     * Prepare to use {@code surface} by pre-allocating its buffers.
     *
     * @throws IllegalStateException if the capture session was already closed
     * @throws UnsupportedOperationException if the device does not support pre-allocation
     * @throws android.hardware.camera2.CameraAccessException if the camera device cannot be accessed
     **/
    public abstract void prepare(Surface surface) throws CameraAccessException;

    /**
     * <p>Whether or not this camera capture session is created for reprocessing input.</p>
     *
     * @return {@code true} if the camera capture session is created for input; otherwise {@code false}
     *
     * @see #getInputSurface()
     */
    public abstract boolean isReprocessable();

    /**
     * <p>Get the Surface used by this reprocessable session for input.</p>
     *
     * @return the Surface used by this reprocessable session for input, or {@code null}
     * where reprocessing is not supported.
     *
     * @see #isReprocessable()
     */
    public abstract Surface getInputSurface();

    /**
     * The state callback for an {@link SCaptureSession}.
     */
    public static abstract class StateCallback {

        /**
         * Called when configuration of an <code>SCaptureSession</code> has failed.
         *
         * @param session the session
         */
        public abstract void onConfigureFailed(SCaptureSession session);

        /**
         * Called when the <code>SCaptureSession</code> has finished configuration.
         *
         * @param session the session
         * @see #onReady
         */
        public abstract void onConfigured(SCaptureSession session);

        /**
         * Called when the <code>SCaptureSession</code> is ready to accept capture requests.
         *
         * @param session the session
         * @see #onConfigured
         */
        public void onReady(SCaptureSession session) {
            // Default empty implementation
        }

        /**
         * Called when the <code>SCaptureSession</code> starts actively processing
         * capture requests.
         *
         * @param session the session
         * @see #onReady
         */
        public void onActive(SCaptureSession session) {
            // Default empty implementation
        }

        /**
         * Called when a {@link SCaptureSession#prepare} call has prepared a Surface.
         *
         * @param session the session for which the surface was prepared.
         * @param surface the Surface successfully prepared.
         */
        public void onSurfacePrepared(SCaptureSession session, Surface surface) {
            // Default empty implementation
        }

        /**
         * Called when the <code>SCaptureSession</code> has been closed.
         *
         * @param session the session
         * @see #onReady
         */
        public void onClosed(SCaptureSession session) {
            // Default empty implementation
        }
    }

    /**
     * A callback object for tracking the progress of a {@link SCaptureRequest}
     * submitted to the camera device.
     */
    public static abstract class CaptureCallback {

        /**
         * This method is called when the camera device has started capturing
         * the output image for the request.
         *
         * @param session the session
         * @param request the request for the capture
         * @param timestamp the timestamp at the beginning of exposure of the output frame
         * @param frameNumber the frame number for this capture
         */
        public void onCaptureStarted(SCaptureSession session, SCaptureRequest request,
                                     long timestamp, long frameNumber) {
            // Default empty implementation
        }

        /**
         * This method is called when some (but not all) results from an image capture
         * are available. These partial results are also handed to the result passed to
         * {@link #onCaptureCompleted}.
         *
         * @param session the session
         * @param request the request for the capture
         * @param partialResult the partial result for this {@code SCaptureRequest}
         *
         * @see #onCaptureCompleted
         */
        public void onCaptureProgressed(SCaptureSession session, SCaptureRequest request,
                                        CaptureResultReader partialResult) {
            // Default empty implementation
        }

        /**
         * This method is called when an image capture has fully completed
         * and all the result metadata is available.
         *
         * @param session the session
         * @param request the request that was given to the CameraDevice
         * @param result The total output metadata from the capture, including
         * the partial results received before.
         *
         * @see #onCaptureProgressed
         */
        public void onCaptureCompleted(SCaptureSession session,
                                       SCaptureRequest request, CompletedCaptureResult result) {
            // Default empty implementation
        }

        /**
         * This method is called instead of {@link #onCaptureCompleted} when the
         * camera device failed to produce a result for the request.
         *
         * @param session the session
         * @param request The request that was given to the CameraDevice
         * @param failure The output failure.
         *
         * @see CaptureFailureInfo
         */
        public void onCaptureFailed(SCaptureSession session,
                                    SCaptureRequest request, CaptureFailureInfo failure) {
            // Default empty implementation
        }

        /**
         * This method is called when a capture sequence finishes.
         *
         * @param session
         *        the session
         * @param sequenceId
         *        the sequence ID returned by {@link #capture} or {@link #setRepeatingRequest}
         * @param frameNumber
         *        the last frame number in the capture sequence
         */
        public void onSequenceCompleted(SCaptureSession session, int sequenceId, long frameNumber) {
            // Default empty implementation
        }

        /**
         * This method is called when a capture sequence aborts without any results or
         * failure(s).
         *
         * @param session
         *        the session
         * @param sequenceId
         *        the sequence ID returned by {@link #capture} or {@link #setRepeatingRequest}
         */
        public void onSequenceAborted(SCaptureSession session, int sequenceId) {
            // Default empty implementation
        }
    }
}
