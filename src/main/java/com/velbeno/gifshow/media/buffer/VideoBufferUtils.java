/*
 * Helpers for video buffers: extension patterns that are compiled lazily and ignore case, used to
 * sort files by type; factories that choose a buffer implementation by frame capacity; and an
 * opener that chooses one by file extension. createVideoBufferFromVideoFile decodes a video into a
 * buffer through MediaDecoder. It also records that buffer's cache file per source path in a
 * static map, so a later call with the same path string reopens the file instead of decoding the
 * video again.
 */
package com.velbeno.gifshow.media.buffer;

import android.os.Environment;
import android.text.TextUtils;

import com.velbeno.gifshow.media.builder.FFmpegBuffer;
import com.velbeno.gifshow.media.builder.OnBuildListener;
import com.velbeno.gifshow.media.builder.VideoBuffer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * VideoBuffer工具类
 */

public class VideoBufferUtils {

    public static final String KEY_BUFFER_TYPE = "buffer_type";
    public static final String KEY_BUFFER_FILE = "buffer_file";

    public static final int BUFFER_NONE = 0;
    public static final int BUFFER_NATIVE = 1;
    public static final int BUFFER_JPEG = 2;
    public static Pattern sImagePattern;
    public static Pattern sImagePatternWithOutHeif;
    public static Pattern sMoviePattern;
    public static Pattern sVideoPattern;
    public static Pattern sAudioPattern;
    public static Pattern sLocalMusicPattern;

    /**
     * Shared folder on external storage where buffer cache files are created.
     */
    public static final String LOCAL_CACHE_DIR = Environment.getExternalStorageDirectory() +
            "/SoGame/.ktv_temp/";
    /**
     * Maps each source path string to a cache file path for the life of the process; the same file
     * reached through a different path string is not found.
     */
    private static Map<String, String> sCacheVideoBuffer = new HashMap<>();

    public static Pattern getImagePattern() {
        // Compiled on first use and then reused; matches() must cover the whole name, so only the
        // final extension counts: clip.JPG matches, clip.jpg.txt does not.
        if (sImagePattern == null) {
            sImagePattern = Pattern.compile(".*\\.(jpe?g|png|gif|bmp|heif|heic|webp)$",
                    Pattern.CASE_INSENSITIVE);
        }
        return sImagePattern;
    }

    public static Pattern getImagePatternWithoutHeif() {
        if (sImagePatternWithOutHeif == null) {
            sImagePatternWithOutHeif = Pattern.compile(".*\\.(jpe?g|png|gif|bmp|webp)$",
                    Pattern.CASE_INSENSITIVE);
        }
        return sImagePatternWithOutHeif;
    }

    public static Pattern getMoviePattern() {
        if (sMoviePattern == null) {
            sMoviePattern = Pattern.compile(".*\\.(mp4|jif|gif)$", Pattern.CASE_INSENSITIVE);
        }
        return sMoviePattern;
    }

    public static Pattern getVideoPattern() {
        if (sVideoPattern == null) {
            sVideoPattern = Pattern.compile(".*\\.(asf|avi|avs|flv|m4v|mkv|mov|mp4|mpeg|wav|wmv|jif)$",
                    Pattern.CASE_INSENSITIVE);
        }
        return sVideoPattern;
    }

    public static Pattern getAudioPattern() {
        if (sAudioPattern == null) {
            sAudioPattern = Pattern.compile(".*\\.(mp3)$", Pattern.CASE_INSENSITIVE);
        }
        return sAudioPattern;
    }

    public static Pattern getLocalMusicPattern() {
        if (sLocalMusicPattern == null) {
            sLocalMusicPattern = Pattern.compile(".*\\.(mp3|m4a|ADIF|ADTS|AAC)$",
                    Pattern.CASE_INSENSITIVE);
        }
        return sLocalMusicPattern;
    }

    /**
     * 根据具体的因素来使用不同的构造方式
     *
     * @param pixelForm  图像格式
     * @param width      图像的像素宽度
     * @param height     图像的像素高度
     * @param capability 容量
     * @param timeInDpi  容量超过350时传给FFmpegBuffer的时间参数
     * @return 生成的VideoBuffer
     * @throws IOException 操作IO流异常
     */
    public static VideoBuffer create(int pixelForm, int width, int height, int capability,
                                     int timeInDpi) throws IOException {
        //  强制设置为偶数
        width = width - width % 2;
        // Subtracting the remainder rounds an odd size down to an even one: 641 becomes 640, and
        // 640 stays 640.
        height = height - height % 2;
        //  根据容量进行分配
        if (capability > 350) {
            // More than 350 frames goes to FFmpegBuffer, which takes timeInDpi instead of a pixel
            // format and capacity; 350 or fewer gives a NativeBuffer sized for capability frames.
            return new FFmpegBuffer(width, height, timeInDpi);
        } else {
            return new NativeBuffer(pixelForm, width, height, capability);
        }
    }

    public static VideoBuffer create(int pixelForm, int width, int height, int capability)
            throws IOException {
        //  强制设置为偶数
        width = width - width % 2;
        height = height - height % 2;
        // This overload always builds a NativeBuffer, whatever the capacity.
        return new NativeBuffer(pixelForm, width, height, capability);
    }

    /**
     * 视频文件经过MediaDecoder进行封装，得到一个VideoBuffer；其他路径作为NativeBuffer打开
     *
     * @param path 文件路径
     * @return VideoBuffer
     * @throws IOException IO异常
     */
    public static VideoBuffer openBuffer(String path)
            throws IOException {
        // Paths with a video extension get a buffer that decodes on demand; anything else,
        // including an empty path, is opened as a stored NativeBuffer file. gif is only in the
        // movie pattern, so a gif takes the NativeBuffer route.
        if (!TextUtils.isEmpty(path) && getVideoPattern().matcher(path).matches()) {
            return new VideoBufferWithMediaDecoder(new File(path));
        } else {
            return new NativeBuffer(path);
        }
    }

    /**
     * 对媒体视频文件解码并创建 VideoBuffer
     *
     * @param path     路径
     * @param delay    间隔时间
     * @param listener 监听器{@link OnBuildListener}
     * @return VideoBuffer
     */
    public static VideoBuffer createVideoBufferFromVideoFile(String path, int delay, OnBuildListener listener) {
        // An earlier conversion is reused only if its remembered file still exists; if reopening
        // it throws, the video is decoded again below.
        if((!TextUtils.isEmpty(sCacheVideoBuffer.get(path))) && (new File(sCacheVideoBuffer.get(path)).exists())){
            try {
                return VideoBufferUtils.openBuffer(sCacheVideoBuffer.get(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            File mediaFile = new File(path);
            // Size limit 0 keeps the decoded frame size; delay becomes the decoder's output delay.
            MediaDecoder mediaDecoder = new MediaDecoder(mediaFile, 0, delay);
            VideoBuffer videoBuffer = mediaDecoder.toBuffer(listener);
            // A failed or cancelled conversion returns null, and nothing is recorded for the path.
            File cacheFile = videoBuffer == null ? null : videoBuffer.getCacheFile();
            if (cacheFile != null) {
                sCacheVideoBuffer.put(path, cacheFile.getAbsolutePath());
            }
            return videoBuffer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getConvertVideoBuffer(String path) {
        // Null when the path was never converted or its conversion produced no cache file.
        return sCacheVideoBuffer.get(path);
    }

}
