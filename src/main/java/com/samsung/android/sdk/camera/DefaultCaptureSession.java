/*
 * Wraps a CameraCaptureSession and translates SCaptureRequest lists into the platform's
 * CaptureRequest lists before submitting them. Each capture or repeating call builds a fresh
 * CallbackDispatcher, which maps platform callbacks back to the caller's SCaptureRequest objects.
 * The dispatcher collects partial results per frame number until completion or failure, and
 * reposts every event onto the caller's Handler. A shared closed flag makes every public operation
 * except close throw IllegalStateException once the session is closed. The reprocessing and
 * buffer-preparation methods here are stubs that only subclasses replace.
 */
package com.samsung.android.sdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

class DefaultCaptureSession extends SCaptureSession {
    protected final SCameraDevice device;
    protected final CameraCaptureSession session;
    /**
     * Shared by checkNotClosed and close. Once it is set to true it never goes back to false.
     */
    protected final AtomicBoolean closed = new AtomicBoolean();

    DefaultCaptureSession(SCameraDevice device, CameraCaptureSession session) {
        this.device = device;
        this.session = session;
    }

    @Override
    public SCameraDevice getDevice() {
        checkNotClosed();
        return device;
    }

    @Override
    public synchronized int capture(SCaptureRequest request,
                                    CaptureCallback listener, Handler handler) throws CameraAccessException {
        // Checked before the null test, so a closed session reports IllegalStateException even for
        // a null request.
        checkNotClosed();
        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }

        // Resolved here as well as in captureBurst. The second resolution receives a non-null
        // handler and returns it unchanged.
        handler = resolveHandler(handler, listener);
        List<SCaptureRequest> requests = new ArrayList<>();
        requests.add(request);
        // The single request becomes a one-element burst. captureBurst is synchronized on the same
        // monitor, and re-entry is allowed because Java locks are reentrant.
        return captureBurst(requests, listener, handler);
    }

    @Override
    public synchronized int captureBurst(List<SCaptureRequest> requests,
                                         CaptureCallback listener, Handler handler) throws CameraAccessException {
        checkNotClosed();

        if (requests == null) {
            throw new IllegalArgumentException("requests must not be null");
        } else if (requests.isEmpty()) {
            throw new IllegalArgumentException("requests must have at least one element");
        }

        // With a listener and no handler, this binds to the calling thread's Looper, or throws if
        // that thread has none. Without a listener the handler is passed on as given, possibly
        // null.
        handler = resolveHandler(handler, listener);
        // A new dispatcher per call, so each burst has its own request map and pending partial
        // results.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(listener, handler, requests);
        // The dispatcher is registered only when a listener exists, so a null listener means no
        // callbacks are received and the possibly null handler is never used.
        return session.captureBurst(callbackDispatcher.getCaptureRequests(),
                listener == null ? null : callbackDispatcher, handler);
    }

    @Override
    public synchronized int setRepeatingRequest(SCaptureRequest request,
                                                CaptureCallback listener, Handler handler) throws CameraAccessException {
        checkNotClosed();

        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }

        handler = resolveHandler(handler, listener);
        List<SCaptureRequest> requests = new ArrayList<>();
        requests.add(request);
        return setRepeatingBurst(requests, listener, handler);
    }

    @Override
    public synchronized int setRepeatingBurst(List<SCaptureRequest> requests,
        CaptureCallback listener, Handler handler) throws CameraAccessException {
        checkNotClosed();

        if (requests == null) {
            throw new IllegalArgumentException("requests must not be null");
        } else if (requests.isEmpty()) {
            throw new IllegalArgumentException("requests must have at least one element");
        }

        handler = resolveHandler(handler, listener);
        // Same setup as captureBurst. The platform repeats the whole list, and each repetition
        // reports through this one dispatcher.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(listener, handler, requests);
        return session.setRepeatingBurst(callbackDispatcher.getCaptureRequests(),
                listener == null ? null : callbackDispatcher, handler);
    }

    @Override
    public synchronized void stopRepeating() throws CameraAccessException {
        checkNotClosed();
        session.stopRepeating();
    }

    @Override
    public synchronized void abortCaptures() throws CameraAccessException {
        checkNotClosed();
        session.abortCaptures();
    }

    @Override
    public synchronized void close() {
        // getAndSet makes close idempotent. Only the first caller sees false and closes the
        // platform session. Later calls, including the one from finalize, return at once.
        if (closed.getAndSet(true)) {
            return;
        }
        // The flag is already set at this point, so the session counts as closed even if this call
        // throws.
        session.close();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Closes a session the caller forgot to close when the object is finalized.
            close();
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns the given handler unchanged. For null, it builds one on the current thread's Looper
     * and throws IllegalArgumentException if that thread has no Looper.
     */
    static Handler ensureHandler(Handler handler) {
        if (handler == null) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalArgumentException("No handler given, and current thread has no looper!");
            }
            handler = new Handler(looper);
        }
        return handler;
    }

    /**
     * A handler is required only when there is a listener to call back. Otherwise the argument
     * passes through as is.
     */
    static <T> Handler resolveHandler(Handler handler, T listener) {
        return listener != null ? ensureHandler(handler) : handler;
    }

    /**
     * Guard called first by every public operation except close.
     */
    protected void checkNotClosed() {
        if (closed.get()) {
            throw new IllegalStateException("Session has been closed; further changes are illegal.");
        }
    }

    @Override
    public void prepare(Surface surface) throws CameraAccessException {
        checkNotClosed();
        // The closed check runs first, so a closed session throws IllegalStateException rather
        // than this exception.
        throw new UnsupportedOperationException("Pre-allocation all buffers for an output Surface is not supported in this device");
    }

    @Override
    public boolean isReprocessable() {
        checkNotClosed();
        // Below API 23 no session is reprocessable, and getInputSurface returns null to match.
        return false;
    }

    @Override
    public Surface getInputSurface() {
        checkNotClosed();
        return null;
    }

    /**
     * Receives platform capture callbacks on the thread given to the platform session. It
     * translates each request back to the caller's SCaptureRequest and posts the caller's callback
     * as a Runnable onto the stored handler, so the callback runs in the order events arrived.
     */
    private class CallbackDispatcher extends CameraCaptureSession.CaptureCallback {
        private final CaptureCallback callback;
        private final Handler handler;
        private final List<SCaptureRequest> requests;
        private final List<CaptureRequest> captureRequests;
        private final Map<Long, List<CaptureResultReader>> pendingResults;
        private final Map<CaptureRequest, SCaptureRequest> requestMap;

        public CallbackDispatcher(CaptureCallback callback, Handler handler, List<SCaptureRequest> requests) {
            this.callback = callback;
            this.handler = handler;
            // A copy of the list, so later changes to the caller's list cannot unbalance the index
            // pairing below.
            this.requests = new ArrayList<>(requests);
            this.captureRequests = toCaptureRequests();
            this.pendingResults = new HashMap<>();
            this.requestMap = new HashMap<>();

            // Pairs the two lists by index. If the same SCaptureRequest appears twice, for example
            // in the burst [A, B, A], its CaptureRequest key is simply put again, leaving two
            // entries for three requests.
            for (int i = 0; i < this.requests.size(); ++i) {
                requestMap.put(captureRequests.get(i), this.requests.get(i));
            }
        }

        /**
         * Unwraps each SCaptureRequest's platform request in order. The resulting list is what the
         * platform session actually receives.
         */
        private List<CaptureRequest> toCaptureRequests() {
            List<CaptureRequest> captureRequests = new ArrayList<>();
            for (SCaptureRequest request : requests) {
                captureRequests.add(request.captureRequest);
            }
            return captureRequests;
        }

        /**
         * Partial results accumulate in arrival order under their frame number. The list is
         * created on the first partial result for a frame.
         */
        private void addPendingResult(long frameNumber, CaptureResultReader partialResult) {
            List<CaptureResultReader> results = pendingResults.get(frameNumber);
            if (results == null) {
                results = new ArrayList<>();
                pendingResults.put(frameNumber, results);
            }
            results.add(partialResult);
        }

        /**
         * Returns null when a frame had no partial results, and removes the entry so the map does
         * not grow across a repeating request.
         */
        private List<CaptureResultReader> removePendingResults(long frameNumber) {
            return pendingResults.remove(frameNumber);
        }

        /**
         * Every callback request should be one submitted by this dispatcher. An unknown one throws
         * on the callback thread instead of being passed on.
         */
        private SCaptureRequest findOriginalRequest(CaptureRequest captureRequest) {
            SCaptureRequest originalRequest = requestMap.get(captureRequest);
            if (originalRequest == null) {
                throw new RuntimeException("No original request found.");
            }
            return originalRequest;
        }

        List<CaptureRequest> getCaptureRequests() {
            return captureRequests;
        }

        @Override
        public void onCaptureStarted(CameraCaptureSession session,
                                     CaptureRequest request, final long timestamp, final long frameNumber) {
            // The lookup runs on the callback thread. Only the call to the listener is deferred to
            // the handler.
            final SCaptureRequest original = findOriginalRequest(request);

            Runnable dispatcher = new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureStarted(DefaultCaptureSession.this, original, timestamp, frameNumber);
                }
            };
            handler.post(dispatcher);
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session,
                                        final CaptureRequest request, final CaptureResult partialResult) {
            final SCaptureRequest original = findOriginalRequest(request);
            final CaptureResultReader reader = new CaptureResultReader(partialResult, original);

            // Stored synchronously, before posting, so the list is complete by the time
            // onCaptureCompleted arrives for the same frame.
            addPendingResult(partialResult.getFrameNumber(), reader);

            Runnable dispatcher = new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureProgressed(DefaultCaptureSession.this, original, reader);
                }
            };
            handler.post(dispatcher);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session,
                                       CaptureRequest request, TotalCaptureResult result) {
            final SCaptureRequest original = findOriginalRequest(request);
            // Partial results for this frame are taken out of the map and handed over. The list is
            // null when no partial result came first.
            final CompletedCaptureResult completedResult = new CompletedCaptureResult(
                    result, removePendingResults(result.getFrameNumber()), original);

            Runnable dispatcher = new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureCompleted(DefaultCaptureSession.this, original, completedResult);
                }
            };
            handler.post(dispatcher);
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session,
                                    CaptureRequest request, CaptureFailure cause) {
            final SCaptureRequest original = findOriginalRequest(request);
            // The failed frame's partial results are discarded so that they do not remain in the
            // map.
            removePendingResults(cause.getFrameNumber());

            final CaptureFailureInfo failureInfo = new CaptureFailureInfo(cause, original);

            Runnable dispatcher = new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureFailed(DefaultCaptureSession.this, original, failureInfo);
                }
            };
            handler.post(dispatcher);
        }

        @Override
        public void onCaptureSequenceCompleted(CameraCaptureSession session,
                                               final int sequenceId, final long frameNumber) {
            // Sequence events carry no request, so no lookup is needed. The IDs are forwarded as
            // received.
            Runnable dispatcher = new Runnable() {
                @Override
                public void run() {
                    callback.onSequenceCompleted(DefaultCaptureSession.this, sequenceId, frameNumber);
                }
            };
            handler.post(dispatcher);
        }

        @Override
        public void onCaptureSequenceAborted(CameraCaptureSession session,
                                             final int sequenceId) {
            Runnable dispatcher = new Runnable() {
                @Override
                public void run() {
                    callback.onSequenceAborted(DefaultCaptureSession.this, sequenceId);
                }
            };
            handler.post(dispatcher);
        }
    }
}
