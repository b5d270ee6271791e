/*
 * Common contract for GPUImage filters that render frames for readback: callers set rotation,
 * frame size and color coefficients, then query output width, height, byte size and pixel format.
 */
package app.core;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

public abstract class YuvFilterBase extends GPUImageFilter {
    public abstract void setRotation(float deg);

    public abstract void setFrameSize(int width, int height);

    public abstract void setCoeffMatrix(float[] coff);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getBufferSize();

    public abstract VPGPUImageColorFormat.OutputFormat getOutputFormat();

    public YuvFilterBase(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
