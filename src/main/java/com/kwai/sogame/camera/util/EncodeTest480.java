/*
 * Runs the hardware encode check at 480 by 640 and passes the average frame time, or the failure
 * with its elapsed time, to the shared task callbacks; EncodeTest540 starts it after the 540 check
 * proves too slow.
 */
package com.kwai.sogame.camera.util;

import android.annotation.TargetApi;
import android.util.Log;

import com.kwai.camerasdk.encoder.MediaCodecAvailabilityChecker;

import static android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;

class EncodeTest480 extends EncodeTestTask {
    final HardwareEncodeTestService service2;

    EncodeTest480(HardwareEncodeTestService service2) {
        super(service2);
        this.service2 = service2;
    }

    @Override
    @TargetApi(JELLY_BEAN_MR2)
    void runEncodeTest() {
        long start = System.currentTimeMillis();
        try {
            long averageFrameTime = MediaCodecAvailabilityChecker.check(480, 640);
            // Once the watchdog has set timedOut, onTimeout has already stored false and scheduled
            // the stop, so no second result is reported.
            if (!timedOut) {
                onSuccess(averageFrameTime);
            }
        } catch (Throwable t) {
            Log.e("HardwareEncodeTest", "", t);
            if (!timedOut) {
                onFailed(t, System.currentTimeMillis() - start);
            }
        }
    }

    @Override
    int getWidth() {
        return 480;
    }
}
