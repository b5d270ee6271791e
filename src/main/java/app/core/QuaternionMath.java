/*
 * Static helpers for turning quaternions into 4x4 matrices and blending two quaternions, plus
 * debugging aids: saving an NV21 frame as a JPEG, a no-op frame hook and a wall-clock stopwatch.
 * The functions share no state; each matrix helper returns a new 16-element array whose last row
 * and column match the identity.
 */
package app.core;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.util.Log;

import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QuaternionMath {


    /**
     * Treats xs[0] as the scalar part, so (1,0,0,0) gives the identity. For a 90-degree turn about
     * z, (0.7071,0,0,0.7071), it sets mat[1] to 1 and mat[4] to -1, the transpose of what
     * quaternionToRotationMatrix gives for the same input.
     */
    public static float[] quaternionToMatrix(float[] xs){
        LogUtil.INFO.log("QuaternionToMatrix "+xs[0]+" "+xs[1]+" "+xs[2]+" "+xs[3]);
        float mat[] = new float[16];
        float t1 = xs[0] * xs[0], t2 = xs[1] * xs[1], t3 = xs[2] * xs[2], t4 = xs[3] * xs[3], t5 = xs[3] * xs[0], t6 = xs[1] * xs[2], t7 = xs[1] * xs[3], t8 = xs[2] * xs[0], t9 = xs[2] * xs[3], t10 = xs[1] * xs[0];

        mat[0] = t1 + t2 - t4 - t3;
        mat[1] = t6 + t5 + t5 + t6;
        mat[2] = t7 - t8 + t7 - t8;
        mat[3] = 0.0f;

        mat[4] = -t5 + t6 - t5 + t6;
        mat[5] = t3 - t4 + t1 - t2;
        mat[6] = t9 + t9 + t10 + t10;
        mat[7] = 0.0f;

        mat[8] = t8 + t7 + t7 + t8;
        mat[9] = t9 + t9 - t10 - t10;
        mat[10] = t4 - t3 - t2 + t1;
        mat[11] = 0.0f;

        mat[12] = mat[13] = mat[14] = 0.0f;
        mat[15] = 1.0f;
        return mat;
    }

    // Converts Quaternion to Rotation Matrix
    public static float[] quaternionToRotationMatrix(float[] quaternion){
        // q0 is the scalar part, and R[1] holds row 0, column 1.
        float q0 = quaternion[0],
                q1 = quaternion[1],
                q2 = quaternion[2],
                q3 = quaternion[3];
        float R[] = new float[16];
        R[0] = 1 - 2 * (q2*q2 + q3*q3);
        R[1] = 2 * (q1*q2- q0*q3);
        R[2] = 2 * (q1*q3 + q0*q2);
        R[3] = 0;
        R[4] = 2 * (q1*q2 + q0*q3) ;
        R[5] = 1 - 2 * (q1*q1 + q3*q3);
        R[6] = 2 * (q2*q3 -  q0*q1);
        R[7] = 0;
        R[8] = 2 * (q1*q3 - q0*q2);
        R[9] = 2 * (q2*q3 + q0*q1);
        R[10] = 1 - 2 * (q1*q1+ q2*q2);
        R[11] = 0;
        R[12] = 0; R[13] = 0; R[14] = 0; R[15] = 1;
        return R;
    }

    // Normalized linear interpolation between two quaternions r1, r2 at time t
    public static float[] slerpQuaternion(float[] r1,float[] r2, float t){
        float ret[] = new float[4];
        // Blends componentwise, then divides by the length so the result has unit length; for
        // example t 0.5 between (1,0,0,0) and (0,1,0,0) gives about (0.7071,0.7071,0,0). Opposite
        // inputs at t 0.5 sum to zero length and yield NaN.
        float t1 = 1-t;
        ret[0] = t1*r1[0] + t*r2[0];
        ret[1] = t1*r1[1] + t*r2[1];
        ret[2] = t1*r1[2] + t*r2[2];
        ret[3] = t1*r1[3] + t*r2[3];
        float li = (float) Math.sqrt(ret[0]*ret[0] + ret[1] * ret[1] + ret[2] * ret[2] + ret[3] * ret[3]);
        ret[0] /= li;
        ret[1] /= li;
        ret[2] /= li;
        ret[3] /= li;
        return ret;
    }

    public static  void saveYuvAsJpeg(byte[] data,int width,int height,String name){
        // Writes to an assets folder under external storage at JPEG quality 70; an I/O failure,
        // such as a missing folder, is only printed.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File file = new File(externalStorageDirectory,"/assets/"+name);
        try {
            file.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
                image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()),70,fileOutputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] passThrough(byte[] data,int width,int height){
        return data;
    }


    public static class Stopwatch{
        private long startTime;
        public void start(){
            startTime=System.currentTimeMillis();
        }
        public void logElapsed(String label){
            // Logs milliseconds since the last start at error level under the tag perf.
            Log.e("perf",label+"\t"+(float)(System.currentTimeMillis()-startTime));
        }
    }
}
