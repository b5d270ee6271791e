/*
 * Holds one video frame, either as a CPU byte buffer (YUV layouts or RGBA) or as a GL texture id,
 * with a protobuf attributes builder for transform and face data. Frames can only be built through
 * the static factories, since the constructor is private. Attributes reach native code as
 * serialized protobuf bytes through the two private methods. The cropped and transformed size
 * getters derive output dimensions from the transform in those attributes.
 */
package com.kwai.camerasdk.video;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.annotations.CalledFromNative;
import com.kwai.camerasdk.annotations.ReadFromNative;
import com.kwai.camerasdk.models.FaceData;
import com.kwai.camerasdk.models.Transform;
import com.kwai.camerasdk.models.VideoFrameAttributes;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@Keep
@ReadFromNative
public class VideoFrame {
    @Retention( RetentionPolicy.SOURCE)
    @IntDef({
            None,
            YUV,
            TEXTURE,
            RGBA
    })
    public @interface VideoFrameType {

    }

    public static final int None = 0;
    public static final int YUV = 1;
    public static final int TEXTURE = 2;
    public static final int RGBA = 3;

    public int type = None;
    @Nullable
    public VideoFrame originalFrame;
    public long nativeContext = 0;

    /**
     * Holds one of the VideoFormat codes and matters only for CPU frames; texture frames leave it
     * at 0.
     */
    public int yuv_format = 0;
    public FrameBuffer data;

    public int textureId = 0;
    public boolean isOesTexture = false;

    /**
     * Source dimensions before any scaling, cropping or rotation from attributes.transform.
     */
    public int width = 0;
    public int height = 0;

    public long timestamp = 0;
    /**
     * Each frame starts with its own empty builder; withAttributes replaces this reference rather
     * than copying the builder.
     */
    public VideoFrameAttributes.Builder attributes = VideoFrameAttributes.newBuilder();

    public boolean isTexture() {
        return this.type == TEXTURE;
    }

    public boolean isYuv() {
        return this.type == YUV;
    }

    /**
     * YUV frames get a new buffer with copied bytes, texture frames reuse the same texture id, and
     * any other type returns null. Both branches pass this frame's own builder, so a later
     * withTransform or addFaces on either frame changes both.
     */
    @Override
    public VideoFrame clone() {
        if (this.type == YUV) {
            return fromCpuFrame(data, width, height, yuv_format, timestamp, true).withAttributes(this.attributes);
        } else if (this.type == TEXTURE) {
            return fromTexture(textureId, isOesTexture, width, height, timestamp).withAttributes(this.attributes);
        }
        return null;
    }

    private VideoFrame() {}

    /**
     * The frame keeps the caller's FrameBuffer without copying, so later writes to that buffer
     * show up in the frame.
     */
    public static VideoFrame fromCpuFrame(FrameBuffer data,
                                          int width,
                                          int height,
                                          int yuv_format,
                                          long timestamp) {
        return VideoFrame.fromCpuFrame(data, width, height, yuv_format, timestamp, false);
    }

    private static VideoFrame fromCpuFrame(FrameBuffer data,
                                           int width,
                                           int height,
                                           int yuv_format,
                                           long timestamp,
                                           boolean deepcopy) {
        VideoFrame videoFrame = new VideoFrame();
        // Only the RGBA format gives an RGBA frame; I420, NV12, NV21 and any other code become
        // YUV.
        if(yuv_format == VideoFormat.RAW_VIDEO_RGBA) {
            videoFrame.type = RGBA;
        }
        else {
            videoFrame.type = YUV;
        }
        if(deepcopy) {
            // put copies the source bytes from the source's position up to its limit, and the copy
            // is then rewound to 0 so that readers start at the first byte.
            ByteBuffer srcByteBuffer = data.byteBuffer;
            ByteBuffer byteBuffer = ByteBuffer.allocate(srcByteBuffer.capacity()).put(srcByteBuffer);
            ((Buffer) byteBuffer).position(0);
            videoFrame.data = new FrameBuffer(byteBuffer);
        }
        else {
            videoFrame.data = data;
        }
        videoFrame.width = width;
        videoFrame.height = height;
        videoFrame.yuv_format = yuv_format;
        videoFrame.timestamp = timestamp;
        return videoFrame;
    }

    /**
     * Texture frames leave data null and yuv_format 0; only the texture handle is stored, not its
     * pixels.
     */
    public static VideoFrame fromTexture(int textureId,
                                         boolean isOesTexture,
                                         int width,
                                         int height,
                                         long timestamp) {
        VideoFrame videoFrame = new VideoFrame();
        videoFrame.type = TEXTURE;
        videoFrame.textureId = textureId;
        videoFrame.isOesTexture = isOesTexture;
        videoFrame.width = width;
        videoFrame.height = height;
        videoFrame.timestamp = timestamp;
        return videoFrame;
    }

    public VideoFrame withAttributes(VideoFrameAttributes.Builder builder) {
        this.attributes = builder;
        return this;
    }

    public VideoFrame withTransform(Transform transform) {
        this.attributes.setTransform(transform);
        return this;
    }

    public VideoFrame addFaces(Iterable<FaceData> value) {
        this.attributes.addAllFaces(value);
        return this;
    }

    @CalledFromNative
    private byte[] getSerializedAttributes() {
        return this.attributes.build().toByteArray();
    }

    @CalledFromNative
    private VideoFrame withSerializedAttributes(byte[] data) {
        // On malformed bytes the stack trace is printed and the previous attributes stay in place;
        // the frame is returned either way.
        try {
            this.attributes = VideoFrameAttributes.parseFrom(data).toBuilder();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return this;
    }

    private boolean widthHeightReversed() {
        // True for rotations of 90 and 270 (270 % 180 = 90). 0 and 180 give 0, and -90 gives -90,
        // so those are false.
        return this.attributes.getTransform().getRotation() % 180 == 90;
    }

    /**
     * @return attributes.transform applied width
     */
    public int transformedWidth() {
        // Example: a cropped size of 720x1280 with rotation 90 gives a transformedWidth of 1280
        // and a transformedHeight of 720.
        return widthHeightReversed() ? croppedHeight() : croppedWidth();
    }

    /**
     * @return attributes.transform applied height
     */
    public int transformedHeight() {
        return widthHeightReversed() ? croppedWidth() : croppedHeight();
    }

    /**
     * @return attributes.transform scaled and cropped width, rounded up to a multiple of 4
     */
    public int croppedWidth() {
        // Example: a scaledWidth of 0 with a width of 1080 falls back to 1080. A crop fraction of
        // 0.75 then gives 810 after truncation, and (810 + 3) & ~3 = 812.
        int w = this.attributes.getTransform().getScaledWidth() != 0 ? this.attributes.getTransform().getScaledWidth() : width;
        if (this.attributes.getTransform().getCropWidthFrac() > 0) {
            w = (int)(w * this.attributes.getTransform().getCropWidthFrac());
        }
        return (w + 3) & ~3;
    }

    /**
     * @return attributes.transform scaled and cropped height, rounded up to a multiple of 4
     */
    public int croppedHeight() {
        // Same steps as croppedWidth on the vertical axis; a crop fraction of 0 or less leaves the
        // scaled height uncropped.
        int h = this.attributes.getTransform().getScaledHeight() != 0 ? this.attributes.getTransform().getScaledHeight() : height;
        if (this.attributes.getTransform().getCropHeightFrac() > 0) {
            h = (int)(h * this.attributes.getTransform().getCropHeightFrac());
        }
        return (h + 3) & ~3;
    }

}
