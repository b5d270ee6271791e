package com.kwai.video.editorsdk2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Pair;

import com.kwai.ksvideorendersdk.EditorSDKSoLoader;
import com.kwai.ksvideorendersdk.NativeLibrary;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.io.IOException;

/**
 * Part of the stand-in for the video editor SDK (an engine not rebuilt here). The project
 * building and the size and duration arithmetic are done for real; probing a file reads its
 * duration, size and rotation through MediaMetadataRetriever.
 */
public class EditorSdk2Utils {
    private static volatile boolean sInitialized;
    private static String sCacheDir;

    private EditorSdk2Utils() {
    }

    /**
     * Installs the handler the editor libraries are loaded through and remembers the cache
     * directory. Only the first call counts.
     */
    public static synchronized void initJni(Context context, String cacheDir, EditorSDKSoLoader.Handler handler) {
        if (sInitialized) {
            return;
        }
        sCacheDir = cacheDir;
        if (handler != null) {
            EditorSDKSoLoader.setHandler(handler);
        }
        sInitialized = true;
    }

    /**
     * As initJni with a handler, but the loader loads the libraries itself (loader.init), once.
     */
    public static synchronized void initJni(Context context, String cacheDir, NativeLibrary.Loader loader) {
        if (sInitialized) {
            return;
        }
        sCacheDir = cacheDir;
        if (loader != null) {
            loader.init(context);
        }
        sInitialized = true;
    }

    public static String getCacheDir() {
        return sCacheDir;
    }

    public static EditorSdk2.TimeRange createTimeRange(double start, double duration) {
        EditorSdk2.TimeRange range = new EditorSdk2.TimeRange();
        range.start = start;
        range.duration = duration;
        return range;
    }

    public static EditorSdk2.Rational createRational(long num, long den) {
        EditorSdk2.Rational rational = new EditorSdk2.Rational();
        rational.num = num;
        rational.den = den;
        return rational;
    }

    public static EditorSdk2.AudioFilterParam createAudioFilterParam(int denoiseLevel, int agcLevel, boolean enable) {
        EditorSdk2.AudioFilterParam param = new EditorSdk2.AudioFilterParam();
        param.denoiseLevel = denoiseLevel;
        param.agcLevel = agcLevel;
        param.enableDenoise = enable;
        param.enableAgc = enable;
        return param;
    }

    public static EditorSdk2.ExportOptions createDefaultExportOptions() {
        EditorSdk2.ExportOptions options = new EditorSdk2.ExportOptions();
        options.videoBitrate = 2000000L;
        options.audioBitrate = 128000L;
        options.videoFrameRate = createRational(30, 1);
        options.x264Preset = "veryfast";
        return options;
    }

    /**
     * Reads the file's duration (seconds), video size and rotation.
     *
     * @throws IOException when the file is missing or holds no media the retriever can read.
     */
    public static EditorSdk2.ProbedFile probeFile(String path) throws IOException {
        if (path == null || !new File(path).exists()) {
            throw new IOException("file not found: " + path);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            EditorSdk2.ProbedFile probed = new EditorSdk2.ProbedFile();
            probed.duration = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0;
            probed.width = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            probed.height = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            probed.rotation = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            return probed;
        } catch (RuntimeException e) {
            throw new IOException("cannot probe " + path, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release failures leave nothing to clean up
            }
        }
    }

    private static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static EditorSdk2.TrackAsset openTrackAsset(String path, EditorSdk2.TimeRange clippedRange,
                                                       EditorSdk2.InputFileOptions options) throws IOException {
        EditorSdk2.TrackAsset asset = new EditorSdk2.TrackAsset();
        asset.assetId = nextAssetId();
        asset.assetPath = path;
        asset.volume = 1.0;
        asset.clippedRange = clippedRange;
        asset.inputFileOptions = options;
        asset.probedAssetFile = probeFile(path);
        return asset;
    }

    public static EditorSdk2.AudioAsset openAudioAsset(String path, double volume, boolean isRepeat) throws IOException {
        EditorSdk2.AudioAsset asset = new EditorSdk2.AudioAsset();
        asset.assetId = nextAssetId();
        asset.assetPath = path;
        asset.volume = volume;
        asset.isRepeat = isRepeat;
        asset.probedAssetFile = probeFile(path);
        return asset;
    }

    /**
     * A project with the file as its only track asset.
     */
    public static EditorSdk2.VideoEditorProject createProjectWithFile(String path) throws IOException {
        EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
        project.trackAssets = new EditorSdk2.TrackAsset[]{openTrackAsset(path, null, null)};
        return project;
    }

    /**
     * Sum of the track assets' played lengths: the clipped range where set, else the probed
     * duration.
     */
    public static double getComputedDuration(EditorSdk2.VideoEditorProject project) {
        double total = 0;
        if (project == null || project.trackAssets == null) {
            return 0;
        }
        for (EditorSdk2.TrackAsset asset : project.trackAssets) {
            if (asset == null) {
                continue;
            }
            if (asset.clippedRange != null) {
                total += asset.clippedRange.duration;
            } else if (asset.probedAssetFile != null) {
                total += asset.probedAssetFile.duration;
            }
        }
        return total;
    }

    /**
     * The output width: the project's own when set, else the first track's, turned by its rotation.
     */
    public static int getComputedWidth(EditorSdk2.VideoEditorProject project) {
        if (project == null) {
            return 0;
        }
        if (project.projectOutputWidth > 0) {
            return project.projectOutputWidth;
        }
        EditorSdk2.ProbedFile probed = firstProbed(project);
        if (probed == null) {
            return 0;
        }
        return isQuarterTurn(probed) ? probed.height : probed.width;
    }

    public static int getComputedHeight(EditorSdk2.VideoEditorProject project) {
        if (project == null) {
            return 0;
        }
        if (project.projectOutputHeight > 0) {
            return project.projectOutputHeight;
        }
        EditorSdk2.ProbedFile probed = firstProbed(project);
        if (probed == null) {
            return 0;
        }
        return isQuarterTurn(probed) ? probed.width : probed.height;
    }

    /**
     * The project size scaled down (never up) to fit maxWidth x maxHeight, keeping its aspect, with
     * both sides rounded down to even numbers for the encoder.
     */
    public static Pair<Integer, Integer> getExportSize(EditorSdk2.VideoEditorProject project, int maxWidth, int maxHeight) {
        int width = getComputedWidth(project);
        int height = getComputedHeight(project);
        if (width <= 0 || height <= 0) {
            return new Pair<Integer, Integer>(maxWidth & ~1, maxHeight & ~1);
        }
        double scale = Math.min(1.0, Math.min((double) maxWidth / width, (double) maxHeight / height));
        int w = ((int) Math.round(width * scale)) & ~1;
        int h = ((int) Math.round(height * scale)) & ~1;
        return new Pair<Integer, Integer>(Math.max(w, 2), Math.max(h, 2));
    }

    private static EditorSdk2.ProbedFile firstProbed(EditorSdk2.VideoEditorProject project) {
        if (project.trackAssets == null || project.trackAssets.length == 0 || project.trackAssets[0] == null) {
            return null;
        }
        return project.trackAssets[0].probedAssetFile;
    }

    private static boolean isQuarterTurn(EditorSdk2.ProbedFile probed) {
        return ((probed.rotation % 180) + 180) % 180 == 90;
    }

    private static long sNextAssetId = 1;

    private static synchronized long nextAssetId() {
        return sNextAssetId++;
    }
}
