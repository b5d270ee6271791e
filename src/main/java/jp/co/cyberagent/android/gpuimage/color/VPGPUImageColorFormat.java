package jp.co.cyberagent.android.gpuimage.color;

/**
 * Frame formats the colour filters read and write, and the BT.601 full-range conversion
 * matrices they upload. Each matrix is a GLSL mat3 in column-major order. The filters compare
 * these arrays by reference: only these exact arrays mean full range (no 16/256 luma offset).
 */
public class VPGPUImageColorFormat {

    /**
     * Formats a frame can arrive in.
     */
    public enum InputFormat {
        NV21, YUV420P, RGBA
    }

    /**
     * Formats a frame can be converted to for encoding or reading back.
     */
    public enum OutputFormat {
        RGBA, NV21, YUV420P, YV12
    }

    /**
     * YUV to RGB, full range. Columns weight Y, U and V: R = Y + 1.402 V, G = Y - 0.344136 U -
     * 0.714136 V, B = Y + 1.772 U (U and V centred on 0).
     */
    public static final float[] fullRangeYuvToRgb = {
            1.0f, 1.0f, 1.0f,
            0.0f, -0.344136f, 1.772f,
            1.402f, -0.714136f, 0.0f,
    };

    /**
     * RGB to YUV, full range. Column 0 gives Y, column 1 U and column 2 V from (r, g, b); U and V
     * are centred on 0.
     */
    public static final float[] fullRangeCoeff = {
            0.299f, 0.587f, 0.114f,
            -0.168736f, -0.331264f, 0.5f,
            0.5f, -0.418688f, -0.081312f,
    };

    private VPGPUImageColorFormat() {
    }
}
