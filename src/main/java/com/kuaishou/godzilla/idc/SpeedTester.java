/*
 * Runs host speed tests through native code. The constructor makes sure the library is
 * initialized, then gets a native handle. testSpeed passes that handle, the host settings and the
 * callback to native code. Native code calls back into createTestRequest, which asks the supplied
 * generator to build each request. TestCallback receives a success flag, the type and a list of
 * SpeedTestResult records, and the handle is released when the object is finalized.
 */
package com.kuaishou.godzilla.idc;

import android.support.annotation.NonNull;

import com.kuaishou.godzilla.Godzilla;

import java.util.List;

public class SpeedTester {
    private static final String TAG = "Godzilla";

    /**
     * Handle returned by nativeInit. It is passed to every native call and set to 0 after
     * nativeDestroy runs in finalize.
     */
    private long mPtr;
    private TestCallback mCallback;
    private SpeedTestRequestGenerator mTestRequestGenerator;

    public SpeedTester(@NonNull SpeedTestRequestGenerator generator) {
        // Initialization runs with a null argument, and only when it has not happened yet. It runs
        // before nativeInit creates the handle.
        if (!Godzilla.isInitialized()) {
            Godzilla.initialize(null);
        }
        mTestRequestGenerator = generator;
        mPtr = nativeInit();
    }

    /**
     * Tests the speed of the given hosts and reports the results to the callback.
     * Does nothing if the callback is missing or there are no hosts.
     *
     * @param hostArgs hosts to test and test settings
     * @param callback finish callback
     */
    public void testSpeed(HostArgs hostArgs, TestCallback callback) {
        if(null == callback || null == hostArgs || null == hostArgs.hosts || hostArgs.hosts.isEmpty())
            return;
        // The whole HostArgs object is passed, so native code can read the type, scheme flag, host
        // list, threshold and timeout from its public fields.
        nativeTestSpeed(mPtr, hostArgs, callback);
    }

    // Invoked from native code to build a single test request
    private SpeedTestRequest createTestRequest(String host, String requestPath, boolean https) {
        // Delegates to the generator given to the constructor and passes host, path and the https
        // flag through unchanged.
        return mTestRequestGenerator.createTestRequest(host, requestPath, https);
    }

    private native long nativeInit();

    private native void nativeDestroy(long mPtr);

    private native void nativeTestSpeed(long mPtr, HostArgs hostArgs, TestCallback callback);


    @Override
    protected final void finalize() throws Throwable {
        nativeDestroy(mPtr);
        // Zeroing the handle after nativeDestroy keeps the released value from staying in the
        // field.
        mPtr = 0L;
        super.finalize();
    }

    /**
     * Mutable settings for one testSpeed call. hosts must be non-null and non-empty, or testSpeed
     * returns without reaching native code.
     */
    public static class HostArgs {
        public String type;
        public boolean isHttps;
        public List<String> hosts;
        public long goodIDCThresholdMs;
        public long timeoutMs;

        public HostArgs(String type, boolean isHttps, List<String> hosts, long goodIDCThresholdMs, long timeoutMs) {
            this.type = type;
            this.isHttps = isHttps;
            this.hosts = hosts;
            this.goodIDCThresholdMs = goodIDCThresholdMs;
            this.timeoutMs = timeoutMs;
        }
    }

    /**
     * Immutable record of one host's test. duration is stored as given and is not computed from
     * end minus start.
     */
    public static class SpeedTestResult {
        public final String mHost;
        public final long mDuration;
        public final int mReponseCode;
        public final boolean mSucceed;
        public final long mStart;
        public final long mEnd;
        public final String mTspCode;
        public final String mException;

        public SpeedTestResult(String host, long start, long end, long duration, int responseCode, boolean succeed, String tspCode, String exception) {
            mHost = host;
            mDuration = duration;
            mReponseCode = responseCode;
            mSucceed = succeed;
            mStart = start;
            mEnd = end;
            mTspCode = tspCode;
            mException = exception;
        }

        @Override
        public String toString() {
            // Prints every field in braces, e.g. {host:h, start:1, end:5, duration:4, response
            // code:200, succeed:true, tspCode:null, exception:null}.
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("host:").append(mHost);
            sb.append(", start:").append(mStart);
            sb.append(", end:").append(mEnd);
            sb.append(", duration:").append(mDuration);
            sb.append(", response code:").append(mReponseCode);
            sb.append(", succeed:").append(mSucceed);
            sb.append(", tspCode:").append(mTspCode);
            sb.append(", exception:").append(mException);
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Single method, called with the overall success flag, the type and the list of results.
     */
    public interface TestCallback {
        public void onTestFinished(boolean isSuccess, String type, List<SpeedTestResult> results);
    }
}
