/*
 * Static bridge between Java callers and a native media library loaded when the class is first
 * used, plus a few pure-Java helpers. Several wrappers hold the shared sNativeLock around their
 * native call, so those calls run one at a time across threads; the remaining native entry points
 * are called without it. Besides the native calls, it reads durations through
 * MediaMetadataRetriever, probes the video frame size through MediaDecoder, and flips YUV 4:2:0
 * frames in place. It also translates between Android format constants and the integer codes
 * declared at the top of the class.
 */
package com.velbeno.gifshow.media.util;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.velbeno.gifshow.media.buffer.MediaDecoder;

import java.io.File;
import java.io.IOException;

public final class MediaUtility {
    /**
     * Pixel-format codes passed to the native routines' pix_fmt parameters; pixelFormatToFfmpeg
     * and ffmepgFormatToPixelFormat map them to and from Android ImageFormat/PixelFormat values.
     */
    public static final int PIX_FMT_YV12 = 0;
    public static final int PIX_FMT_NV21 = 26;
    public static final int PIX_FMT_RGBA = 28;
    public static final int PIX_FMT_RGB565 = 44;
    public static final int PIX_FMT_RGB24 = 2;

    /**
     * Sample-format codes produced by sampleFormatToFfmpeg from AudioFormat encodings.
     */
    public static final int AV_SAMPLE_FMT_U8 = 0;
    public static final int AV_SAMPLE_FMT_S16 = 1;

    /**
     * Channel-layout codes produced by channelLayoutToFfmpeg from AudioFormat input channel masks.
     */
    public static final int AV_CH_LAYOUT_STEREO = 3;
    public static final int AV_CH_LAYOUT_MONO = 4;

    /**
     * Codec ids as compared in isSystemMediaplayerSupportVideoCodec; AV_CODEC_ID_DEFAULT has no
     * case there, so it is reported as unsupported.
     */
    public static final int AV_CODEC_ID_DEFAULT = -1;
    public static final int AV_CODEC_ID_H263 = 5;
    public static final int AV_CODEC_ID_H264 = 28;
    public static final int AV_CODEC_ID_VP8 = 141;
    public static final int AV_CODEC_ID_VP9 = 169;
    public static final int AV_CODEC_ID_MPEG4SYSTEMS = 131073;
    public static final int AV_CODEC_ID_H265 = 1211250229;

    /**
     * Top of the 0 to 100 JPEG quality scale, for the quality argument of compressBitmapToJpeg.
     */
    public static final int JPEG_QUALITY_MAX = 100;

    /**
     * Public, so other classes can synchronize on it as well; every wrapper here that holds it
     * excludes the others for the length of its native call.
     */
    public static final Object sNativeLock = new Object();

    static {
        // Runs once during class initialization; if the library cannot be loaded, an
        // UnsatisfiedLinkError fails initialization and no member of this class becomes usable.
        System.loadLibrary("videoprocessor");
    }

    private MediaUtility() {
    }

    /**
     * The byte count comes entirely from native code for the given format code and frame size; it
     * is computed under sNativeLock.
     */
    public static int getNumberBytes(int pix_fmt, int width, int height) {
        synchronized (sNativeLock) {
            return nativeGetNumberBytes(pix_fmt, width, height);
        }
    }

    /**
     * Uses the platform retriever instead of native code; any failure while opening or parsing is
     * caught and logged, and 0 is returned in that case.
     */
    public static int getDurationByMMR(String srcPath) {
        synchronized (sNativeLock) {
            MediaMetadataRetriever retriever = null;
            int duration = 0;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(srcPath);
                // extractMetadata can return null when the key is absent; Integer.valueOf(null)
                // then throws NumberFormatException, which is caught below and leaves duration at
                // 0.
                duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (null != retriever) {
                    try {
                        retriever.release();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            return duration;
        }
    }

    public static int getAudioDuration(String path) {
        synchronized (sNativeLock) {
            return nativeGetAudioDuration(path);
        }
    }

    private native static int nativeGetAudioDuration(String path);

    public static int getVideoDuration(String path) {
        synchronized (sNativeLock) {
            return nativeGetVideoDuration(path);
        }
    }

    private native static int nativeGetVideoDuration(String path);

    /**
     * Opens the file with MediaDecoder and returns the longer side, e.g. a 1280x720 video gives
     * 1280. An IOException gives 0, and the decoder is closed in finally on both paths. This
     * method does not take sNativeLock.
     */
    public static int getVideoMaxSize(String path) {
        MediaDecoder decoder = null;
        try {
            decoder = new MediaDecoder(new File(path), 0, 0);
            return Math.max(decoder.getWidth(), decoder.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (decoder != null) {
                decoder.close();
            }
        }
    }

    public static int getDelay(String path) {
        synchronized (sNativeLock) {
            return nativeGetDelay(path);
        }
    }

    private native static int nativeGetDelay(String path);

    /**
     * Called without sNativeLock, unlike the duration wrappers.
     */
    public static String getDescription(String path) {
        return nativeGetDescription(path);
    }

    private native static String nativeGetDescription(String path);

    private native static int nativeGetNumberBytes(int pix_fmt, int width, int height);

    public native static int mergeVideos(String[] srcPaths, String destPath);

    public native static boolean rotateImage(byte[] srcData, int width, int height, int pix_fmt, int Degrees, int outputWidth, boolean isClip);

    public native static boolean convertToBitmap(byte[] srcData, int width, int height, int pix_fmt, int Degrees, int outputWidth, boolean mirror, Bitmap bitmap);

    public native static int scaleYUV(byte[] src, int srcWidth, int srcHeight, int srcPixFmt, int rotateDegree,
                                      byte[] dst, int dstWidth, int dstHeight, int dstPixFmt, boolean mirror);

    /**
     * Turns a frame upside down in place by reversing row order inside each plane, chroma first
     * and luma last. For YV12 the two chroma planes follow Y, each (width/2) x (height/2): at
     * 640x480, Y is 307200 bytes, each chroma plane is 76800, so the second starts at 384000. For
     * NV21 there is one interleaved plane with width bytes per row and height/2 rows, starting at
     * width*height. Any other format throws before a byte is changed.
     */
    public static void flipVerticalYuv420Image(int imageFormat, byte[] imageData, int imageWidth, int imageHeight) {
        switch (imageFormat) {
            case ImageFormat.YV12: {
                int YSize = imageWidth * imageHeight;
                int UVSize = (imageWidth / 2) * (imageHeight / 2);
                flipVerticalArray(imageData, YSize, imageWidth / 2, imageHeight / 2);
                flipVerticalArray(imageData, YSize + UVSize, imageWidth / 2, imageHeight / 2);
                break;
            }
            case ImageFormat.NV21: {
                flipVerticalArray(imageData, imageWidth * imageHeight, imageWidth, imageHeight / 2);
                break;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // The luma plane, which both formats share, starts at offset 0 with full width and height.
        flipVerticalArray(imageData, 0, imageWidth, imageHeight);
    }

    /**
     * Swaps row i with row height-1-i for the top half only; with an odd height the middle row
     * stays put. Rows are assumed packed with a stride equal to width, and one row-sized buffer
     * holds the row being swapped.
     */
    private static void flipVerticalArray(byte[] array, int offset, int width, int height) {
        byte[] lineTmp = new byte[width];
        for (int i = 0; i < height / 2; i++) {
            System.arraycopy(array, offset + width * i, lineTmp, 0, width);
            System.arraycopy(array, offset + width * (height - 1 - i), array, offset + width * i, width);
            System.arraycopy(lineTmp, 0, array, offset + width * (height - 1 - i), width);
        }
    }

    /**
     * The path goes to native code as bytes in the platform default charset from
     * String.getBytes(); the String returned by compressBitmap is not used here.
     */
    public static void compressBitmapToJpeg(Bitmap bitmap, int width, int height, int quality, String path,
                                            boolean cleanConfig) {
        compressBitmap(bitmap, width, height, quality, path.getBytes(), cleanConfig);
    }

    public native static String compressBitmap(Bitmap bitmap, int width, int height, int quality, byte[] path,
                                               boolean cleanConfig);

    public native static int cropRGBData(byte[] srcData, int srcWidth,
                                         int srcHeight, int bytes_per_pixel, byte[] dstData, int dstWidth,
                                         int dstHeight);

    public native static int centerCropRGBData(byte[] srcData, int srcWidth,
                                               int srcHeight, int bytes_per_pixel, byte[] dstData, int dstWidth,
                                               int dstHeight);

    public native static int cropYUVData(byte[] srcData, int srcWidth,
                                         int srcHeight, byte[] dstData, int dstWidth, int dstHeight);

    public native static int centerCropYUVData(byte[] srcData, int srcWidth,
                                               int srcHeight, byte[] dstData, int dstWidth, int dstHeight);

    public native static int centerCropData(int pix_fmtSrc, byte[] srcData,
                                            int srcWidth, int srcHeight, byte[] dstData, int dstWidth,
                                            int dstHeight);

    public native static int clipAudio(String src, String dst, long offsetMs, long durationMs);

    //----------------------------------------------------------------------------------------------
    // ffmpeg definition
    public static int getVideoCodecId(String path) {
        // Not guarded by sNativeLock.
        return nativeGetVideoCodecId(path);
    }

    private native static int nativeGetVideoCodecId(String path);

    /**
     * H263, H264, VP8 and MPEG4SYSTEMS are always reported as playable by the platform
     * MediaPlayer, VP9 only from API 19 and H265 only from API 21; every other id,
     * AV_CODEC_ID_DEFAULT included, gives false.
     */
    public static boolean isSystemMediaplayerSupportVideoCodec(int codecId) {
        switch (codecId) {
            case AV_CODEC_ID_H263:
                return true;
            case AV_CODEC_ID_H264:
                return true;
            case AV_CODEC_ID_VP8:
                return true;
            case AV_CODEC_ID_MPEG4SYSTEMS:
                return true;
            case AV_CODEC_ID_VP9:
                return Build.VERSION.SDK_INT >= 19;
            case AV_CODEC_ID_H265:
                return Build.VERSION.SDK_INT >= 21;
            default:
                return false;
        }
    }

    /**
     * Matches only the recording masks CHANNEL_IN_STEREO and CHANNEL_IN_MONO; any other value,
     * such as an output mask, gives -1.
     */
    public static int channelLayoutToFfmpeg(int channel_layout) {
        switch (channel_layout) {
            case AudioFormat.CHANNEL_IN_STEREO:
                return AV_CH_LAYOUT_STEREO;
            case AudioFormat.CHANNEL_IN_MONO:
                return AV_CH_LAYOUT_MONO;
            default:
                return -1;
        }
    }

    /**
     * 16-bit PCM maps to S16 and 8-bit PCM to U8; every other encoding, float included, gives -1.
     */
    public static int sampleFormatToFfmpeg(int audio_format) {
        switch (audio_format) {
            case AudioFormat.ENCODING_PCM_16BIT:
                return AV_SAMPLE_FMT_S16;
            case AudioFormat.ENCODING_PCM_8BIT:
                return AV_SAMPLE_FMT_U8;
            default:
                return -1;
        }
    }

    /**
     * Annotation types with no members and no meta-annotations, so applying them performs no
     * check.
     */
    public @interface FfmpegPixelFormat {
    }

    public @interface CodecId {
    }

    /**
     * Inverse of pixelFormatToFfmpeg for the five known codes; the YUV results come from
     * ImageFormat and the RGB results from PixelFormat, and unknown codes give -1.
     */
    public static int ffmepgFormatToPixelFormat(int ffmpegFormat) {
        switch (ffmpegFormat) {
            case PIX_FMT_YV12:
                return ImageFormat.YV12;
            case PIX_FMT_RGB24:
                return PixelFormat.RGB_888;
            case PIX_FMT_RGB565:
                return PixelFormat.RGB_565;
            case PIX_FMT_NV21:
                return ImageFormat.NV21;
            case PIX_FMT_RGBA:
                return PixelFormat.RGBA_8888;
            default:
                return -1;
        }
    }

    /**
     * Unlisted formats give -1, so callers should check the result before handing it to a native
     * routine.
     */
    public static int pixelFormatToFfmpeg(int format) {
        switch (format) {
            case ImageFormat.RGB_565:
                return PIX_FMT_RGB565;
            case PixelFormat.RGB_888:
                return PIX_FMT_RGB24;
            case ImageFormat.NV21:
                return PIX_FMT_NV21;
            case PixelFormat.RGBA_8888:
                return PIX_FMT_RGBA;
            case ImageFormat.YV12:
                return PIX_FMT_YV12;
            default:
                return -1;
        }
    }
}
