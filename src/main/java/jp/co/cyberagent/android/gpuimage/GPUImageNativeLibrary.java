package jp.co.cyberagent.android.gpuimage;

/**
 * Pixel format conversion for camera frames, done in Java.
 */
public class GPUImageNativeLibrary {
    private GPUImageNativeLibrary() {
    }

    /**
     * Converts an NV21 frame (full-size Y plane, then interleaved V/U at quarter size) to RGBA
     * bytes, four per pixel, with BT.601 video-range coefficients. The method keeps the library's
     * spelling.
     *
     * @param yuv    width * height * 3 / 2 bytes
     * @param output width * height * 4 bytes
     */
    public static void YUVtoRBGA(byte[] yuv, int width, int height, byte[] output) {
        final int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int v = 0;
            int u = 0;
            for (int i = 0; i < width; i++) {
                int y = (0xff & yuv[j * width + i]) - 16;
                if (y < 0) {
                    y = 0;
                }
                if ((i & 1) == 0) {
                    v = (0xff & yuv[uvp++]) - 128;
                    u = (0xff & yuv[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = y1192 + 1634 * v;
                int g = y1192 - 833 * v - 400 * u;
                int b = y1192 + 2066 * u;
                r = r < 0 ? 0 : (r > 262143 ? 262143 : r);
                g = g < 0 ? 0 : (g > 262143 ? 262143 : g);
                b = b < 0 ? 0 : (b > 262143 ? 262143 : b);
                int out = (j * width + i) * 4;
                output[out] = (byte) (r >> 10);
                output[out + 1] = (byte) (g >> 10);
                output[out + 2] = (byte) (b >> 10);
                output[out + 3] = (byte) 0xff;
            }
        }
    }
}
