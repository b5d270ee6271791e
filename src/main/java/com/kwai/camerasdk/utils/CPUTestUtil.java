/*
 * Measures, in milliseconds, how long the native buffer takes to accept one NV21 frame and render
 * it into a bitmap. The one public method creates a NativeBuffer and runs 22 timed add-and-render
 * rounds, pausing half a second between them. It then drops the outer results, returns a mean, and
 * releases the buffer in every case.
 */
package com.kwai.camerasdk.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

public class CPUTestUtil {

    /**
     * Pixel format code passed both to the NativeBuffer constructor and to every addBuffer call.
     */
    public static final int PIX_FMT_NV21 = 26;

    /**
     * latencyTest 平均每处理一帧数据大概耗时多少时长
     *
     * @return latencyTest
     */

    public static long testAverageTimeOfWriteOneNV21Frame(
            String nv21FilePath, int width, int height
    ) throws IOException {
        NativeBuffer yuvNativeBuffer = null;

        try {
            yuvNativeBuffer = new NativeBuffer(new File(nv21FilePath), PIX_FMT_NV21, width, height, 1);

            int frameSize = yuvNativeBuffer.getOneFrameBytes();
            byte[] frame = new byte[frameSize];
            Bitmap yuvBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            long totalCopyTime = 0;
            long min = Long.MAX_VALUE, max = 0;
            for (int i = 0; i < 22; i++) {
                long s = System.currentTimeMillis();
                yuvNativeBuffer.addBuffer(frame, frame.length, PIX_FMT_NV21, height, width, 90, true, 1);
                yuvNativeBuffer.getBitmap(0, yuvBitmap);
                long t = System.currentTimeMillis() - s;
                // Each round times two calls, addBuffer and getBitmap, so the elapsed time is
                // halved.
                t /= 2;
                max = Math.max(max, t);
                min = Math.min(min, t);
                totalCopyTime += t;

                yuvNativeBuffer.trim(0);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // drop the fastest and slowest of the 22 runs, average the other 20
            totalCopyTime -= max;
            totalCopyTime -= min;
            // Integer division: for example, a sum of 300 with max 40 and min 10 leaves 250, which
            // averages to 12.
            totalCopyTime /= 20;

            return totalCopyTime;
        } finally {
            // Runs even when creating or using the buffer throws, so the native handle and cache
            // file are freed.
            if (yuvNativeBuffer != null) {
                yuvNativeBuffer.release();
            }
        }
    }
}
