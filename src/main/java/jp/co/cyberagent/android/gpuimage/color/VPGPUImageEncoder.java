/*
 * Reads a GPU texture back as bytes. The constructor picks one YuvFilterBase subclass for the
 * requested output format. encode draws the input texture through that filter into the default
 * framebuffer, sized to the filter's frame size, and reads the result into a byte array that is
 * reused between calls. The framebuffer bound before encode is saved and restored around the draw.
 */
package jp.co.cyberagent.android.gpuimage.color;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.VPOpenGlUtils;
import jp.co.cyberagent.android.gpuimage.FrameBufferObject;

import app.core.YuvFilterBase;
import app.core.Nv21Filter;
import app.core.RgbaFilter;
import app.core.Yuv420pEncoderFilter;
import app.core.Yv12Encoder;
import app.core.TextureUtil;

public class VPGPUImageEncoder {

    static final String TAG = "VPGPUImageEncoder";
    private YuvFilterBase encoder = null;
    private FrameBufferObject outputFilter = null;
    private byte[] pixelBuffer = null;
    private final FloatBuffer vertexBuffer;

    public VPGPUImageEncoder(VPGPUImageColorFormat.OutputFormat format) {
        switch (format) {
            case YUV420P:
                encoder = new Yuv420pEncoderFilter();
                break;
            case YV12:
                encoder = new Yv12Encoder();
                break;
            case NV21:
                encoder = new Nv21Filter();
                break;
            case RGBA:
                encoder = new RgbaFilter();
                break;
            default:
                throw new RuntimeException("不支持该编码格式!");
        }
        {
            // Full-screen quad positions shared by every encode call; only the texture coordinates
            // change per call.
            vertexBuffer = TextureUtil.toFloatBuffer(TextureUtil.CUBE_VERTICES);
        }
    }

    public VPGPUImageColorFormat.OutputFormat getFormat()
    {
        return encoder.getOutputFormat();
    }

    public void initEncoder()
    {
        encoder.init();
    }

    public boolean isInitialized()
    {
        return encoder.isInitialized();
    }

    private void prepareViewport() {
        GLES20.glViewport(0, 0, encoder.getWidth(), encoder.getHeight());
        // Binding 0 draws into the default framebuffer, which glReadPixels then reads from.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public byte[] encode(int inputTextureId, FloatBuffer texCoordBuffer) {
        // Saves the caller's framebuffer so popFramebuffer can restore it after the read.
        VPOpenGlUtils.pushFramebuffer();
        prepareViewport();

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        encoder.onDraw(inputTextureId, vertexBuffer, texCoordBuffer);
        // Allocated once and reused, so each call overwrites and returns the same array. setSize
        // clears it so the next call allocates one for the new frame.
        if(pixelBuffer == null)
            pixelBuffer = new byte[encoder.getBufferSize()];
        // Integer division gives bytes per pixel. A 1228800-byte buffer at 640x480 gives 4 and is
        // read as RGBA, while 460800 bytes gives 1 and throws.
        if(encoder.getBufferSize()/encoder.getWidth()/encoder.getHeight() == 4)
        {
            GLES20.glReadPixels(0, 0, encoder.getWidth(), encoder.getHeight(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(pixelBuffer));
        }
        else
        {
            throw new RuntimeException("error");
        }

        VPOpenGlUtils.popFramebuffer();
        return pixelBuffer;
    }

    public void release() {
        if(encoder != null)
        {
            encoder.destroy();
            encoder = null;
        }
        if(outputFilter != null)
        {
            outputFilter.release();
            outputFilter = null;
        }
    }

    public synchronized void setSize(int width, int height) {
        // Drops the old buffer so encode allocates one that matches the new size.
        pixelBuffer = null;
        encoder.setFrameSize(width, height);
    }

    public void setFloatParam(float value) {
        encoder.setRotation(value);
    }

    public void setMatrix(float[] matrix) {
        encoder.setCoeffMatrix(matrix);
    }

}
