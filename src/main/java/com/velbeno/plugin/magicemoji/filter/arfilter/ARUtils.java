/*
 * Static helpers for AR work: building a 4x4 matrix from a four-component quaternion in two forms,
 * a normalized linear blend of quaternions, writing an NV21 frame to a JPEG on external storage, a
 * pass-through NV21ToGray, and a simple wall-clock timer.
 */
package com.velbeno.plugin.magicemoji.filter.arfilter;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.util.Log;

import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ARUtils {
    /**
     * Only the upper-left 3x3 is filled, and the translation and bottom row stay identity. q[0] is
     * the one component whose square is positive in all three diagonal terms. The input is not
     * normalized, so a non-unit q gives a scaled matrix.
     */
    public static float[] QuaternionToMatrix(float[] q)
    {

        LogUtil.INFO.log("QuaternionToMatrix " + q[0] + " " + q[1] + " " + q[2] + " "+ q[3]);
        float[] m = new float[16];
        float sq_x = q[0] * q[0];
        float sq_y = q[1] * q[1];
        float sq_z = q[2] * q[2];
        float sq_w = q[3] * q[3];
        float w_x = q[3] * q[0];
        float y_z = q[1] * q[2];
        float w_y = q[1] * q[3];
        float x_z = q[2] * q[0];
        float w_z = q[2] * q[3];
        float x_y = q[1] * q[0];
        m[0] = sq_x + sq_y - sq_w - sq_z;
        m[1] = 2 * y_z + 2 * w_x;
        m[2] = 2 * w_y - 2 * x_z;
        m[3] = 0;

        m[4] = -2 * w_x + 2 * y_z;
        m[5] = sq_z - sq_w+ sq_x - sq_y;
        m[6] = 2 * w_z + 2 * x_y;
        m[7] = 0;

        m[8] = 2 * x_z + 2 * w_y;
        m[9] = 2 * w_z - 2 * x_y;
        m[10] = sq_w - sq_z - sq_y + sq_x;
        m[11] = 0;
        m[12] = 0;
        m[13] = 0;
        m[14] = 0;
        m[15] = 1;
        return m;
    }

    /**
     * Here too q[0] is the component missing from every diagonal term. The 1 minus twice the
     * squares form matches a rotation only for unit-length input.
     */
    public static float[] QuaternionToRotation(float[] q)
    {
        float x = q[0], y = q[1], z = q[2], w = q[3];

        float a00 = 1 - 2 * z * z - 2 * w * w;
        float a01 = 2 * y * z - 2 * w * x;
        float a02 = 2 * y * w + 2 * z * x;

        float a10 = 2 * y * z + 2 * w * x;
        float a11 = 1 - 2 * y * y - 2 * w * w;
        float a12 = 2 * z * w - 2 * y * x;

        float a20 = 2 * y * w - 2 * z * x;
        float a21 = 2 * z * w + 2 * y * x;
        float a22 = 1 - 2 * y * y - 2 * z * z;

        float[] m = new float[16];
        m[0] = a00;
        m[1] = a01;
        m[2] = a02;
        m[3] = 0;
        m[4] = a10;
        m[5] = a11;
        m[6] = a12;
        m[7] = 0;
        m[8] = a20;
        m[9] = a21;
        m[10] = a22;
        m[11] = 0;
        m[12] = 0;
        m[13] = 0;
        m[14] = 0;
        m[15] = 1;
        return m;
    }

    /**
     * Blends component-wise, then divides by the length. Example: a=(1,0,0,0), b=(0,1,0,0), t=0.5
     * gives (0.5,0.5,0,0), length 0.7071, result (0.7071,0.7071,0,0). If the blend has zero
     * length, the division yields NaN.
     */
    public static float[] QuaternionLerp(float[] a, float[] b, float t)
    {
        float[] r = new float[4];
        r[0] = a[0] * (1 - t) + b[0] * t;
        r[1] = a[1] * (1 - t) + b[1] * t;
        r[2] = a[2] * (1 - t) + b[2] * t;
        r[3] = a[3] * (1 - t) + b[3] * t;
        float norm = (float)Math.sqrt(r[0] * r[0] + r[1] * r[1] + r[2] * r[2] + r[3] * r[3]);
        r[0] /= norm;
        r[1] /= norm;
        r[2] /= norm;
        r[3] /= norm;
        return r;
    }

    public static void NV21ToJpg(byte[] data, int width, int height, String name){
        File sdroot = Environment.getExternalStorageDirectory();
        // createNewFile does not create the assets directory; if it is absent, the IOException is
        // caught and only its stack trace is printed.
        File originalFile = new File(sdroot,"/assets/" + name);
        try {
            originalFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(originalFile);
            // A null strides argument means tightly packed rows. The whole frame is compressed at
            // quality 70.
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width,
                    height, null);
            image.compressToJpeg(
                    new Rect(0, 0, image.getWidth(), image.getHeight()
                    ), 70, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the very same array with no conversion or copy, so writes to the result change the
     * caller's buffer.
     */
    public static byte[] NV21ToGray(byte[] data, int width, int hegiht){
        return data;
    }

    public static class TimeCounter{
        private long timeMillis;
        public void reset(){
            this.timeMillis = System.currentTimeMillis();
        }

        /**
         * Reports milliseconds since the last reset at error log level. Without a prior reset,
         * timeMillis is 0 and the value is the full epoch time.
         */
        public void logElasped(String desc){
            Log.e("TimeCounter", desc + "\t" + (float) (System.currentTimeMillis() - timeMillis));
        }
    }
}
