/*
 * Wraps one VPGPUImageYUVDecoder created at construction and forwards frame upload, matrix
 * setting, rendering into a FrameBufferObject and release to it. Upload translates this package's
 * input format enum into the decoder's own FORMAT enum.
 */
package jp.co.cyberagent.android.gpuimage.color;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.FrameBufferObject;
import jp.co.cyberagent.android.gpuimage.color.decoder.VPGPUImageYUVDecoder;

/**
 * 解码器
 * 用于将YUV格式数据转换为纹理
 */
public class ColorDecoderWrapper {
    /**
     * Created in the constructor and used by every method; destroy releases it but keeps the
     * reference.
     */
    private VPGPUImageYUVDecoder yuvDecoder = null;

    public ColorDecoderWrapper() {
        yuvDecoder = new VPGPUImageYUVDecoder();
    }

    /**
     * 清理资源，在GPU线程进行
     */
    public void destroy()
    {
        yuvDecoder.release();
    }

    /**
     * 渲染resource到frameBuffer,在GPU线程进行
     */
    public void render(FrameBufferObject frameBuffer, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer)
    {
        yuvDecoder.render(frameBuffer, vertexBuffer, texCoordBuffer);
    }

    /**
     * 上传视频帧，在GPU线程进行,目前有YUV420P\NV21两种格式
     */
    public void uploadFrame(ByteBuffer data, int width, int height, VPGPUImageColorFormat.InputFormat format)
    {
        // Only YUV420P and NV21 are mapped; any other input format throws before anything reaches
        // the decoder.
        switch (format)
        {
            case YUV420P:
                yuvDecoder.uploadFrame(data, width, height, VPGPUImageYUVDecoder.FORMAT.YUV420P);
                break;
            case NV21:
                yuvDecoder.uploadFrame(data, width, height, VPGPUImageYUVDecoder.FORMAT.NV21);
                break;
            default:
                throw new RuntimeException("不支持的数据格式!");
        }
    }

    /**
     * 设置颜色转换矩阵
     */
    public void setColorMatrix(float[] colorMatrix)
    {
        yuvDecoder.setColorMatrix(colorMatrix);
    }
}
