/*
 * Turns a unit quaternion stored as [w, x, y, z] into a 4x4 rotation matrix, and blends two
 * quaternions by normalized linear interpolation; the two helpers share no state.
 */
package com.velbeno.plugin.magicemoji.filter.arfilter;

public class QuaternionMath {
    /**
     * Writes the standard quaternion rotation matrix row by row, so ret[1] is row 0, column 1; the
     * input [1, 0, 0, 0] gives the identity matrix.
     */
    public static float[] toRotationMatrix(float[] v) {
        float qw = v[0];
        float qx = v[1];
        float qy = v[2];
        float qz = v[3];

        float[] ret = new float[16];

        ret[0] = 1 - 2 * qy * qy - 2 * qz * qz;
        ret[1] = 2 * qx * qy - 2 * qz * qw;
        ret[2] = 2 * qx * qz + 2 * qy * qw;
        ret[3] = 0;

        ret[4] = 2 * qx * qy + 2 * qz * qw;
        ret[5] = 1 - 2 * qx * qx - 2 * qz * qz;
        ret[6] = 2 * qy * qz - 2 * qx * qw;
        ret[7] = 0;

        ret[8] = 2 * qx * qz - 2 * qy * qw;
        ret[9] = 2 * qy * qz + 2 * qx * qw;
        ret[10] = 1 - 2 * qx * qx - 2 * qy * qy;
        ret[11] = 0;

        ret[12] = 0;
        ret[13] = 0;
        ret[14] = 0;
        ret[15] = 1;

        return ret;
    }

    public static float[] interpolate(float[] low, float[] high, float t) {
        float[] interpolated = new float[4];
        interpolated[0] = low[0] * (1 - t) + high[0] * t;
        interpolated[1] = low[1] * (1 - t) + high[1] * t;
        interpolated[2] = low[2] * (1 - t) + high[2] * t;
        interpolated[3] = low[3] * (1 - t) + high[3] * t;

        // The blend is shorter than unit length between the endpoints, so dividing by len restores
        // a unit quaternion; for opposite inputs at t = 0.5, len is 0 and every component becomes
        // NaN.
        float len = (float)Math.sqrt(interpolated[0] * interpolated[0] +
                interpolated[1] * interpolated[1] +
                interpolated[2] * interpolated[2] +
                interpolated[3] * interpolated[3]);
        interpolated[0] /= len;
        interpolated[1] /= len;
        interpolated[2] /= len;
        interpolated[3] /= len;

        return interpolated;
    }
}
