/*
 * Runs the hardware encode check at 540 by 960 first; success or a general failure goes to the
 * task callbacks unless timed out, while EncodeTooSlowException hands the work to a new 480 task
 * built on the same service and clears primary on this one.
 */
package com.kwai.sogame.camera.util;

import android.annotation.TargetApi;
import android.util.Log;

import com.kwai.camerasdk.encoder.MediaCodecAvailabilityChecker;
import com.kwai.camerasdk.encoder.MediaCodecAvailabilityChecker.EncodeTooSlowException;

import static android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;

class EncodeTest540 extends EncodeTestTask {

    final HardwareEncodeTestService service3;

    EncodeTest540(HardwareEncodeTestService service3) {
        super(service3);
        this.service3 = service3;
    }

    @Override
    @TargetApi(JELLY_BEAN_MR2)
    void runEncodeTest() {
        long start = System.currentTimeMillis();
        try {
            if(false) {
                throw (EncodeTooSlowException) null;
            }
            long averageFrameTime = MediaCodecAvailabilityChecker.check(540, 960);

            if (!timedOut) {
                onSuccess(averageFrameTime);
            }
        } catch (EncodeTooSlowException ee) {
            Log.e("HardwareEncodeTest", "", ee);
            // The new task's constructor sets currentResolution to 480 and starts its own watchdog
            // and test thread; this task reports nothing here, so the 480 result decides the
            // stored compatibility.
            new EncodeTest480(service3).start();
            primary = false;
        } catch (Throwable t) {
            Log.e("HardwareEncodeTest", "", t);
            if (!timedOut) {
                onFailed(t, System.currentTimeMillis() - start);
            }
        }
    }

    @Override
    int getWidth() {
        return 540;
    }
}
