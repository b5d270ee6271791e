package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * Part of the stand-in for the video editor SDK: frames of a project's timeline as small bitmaps.
 * It reads them for real with MediaMetadataRetriever from the track asset that covers the asked
 * time; effects of the edit are not drawn on them.
 */
public class ThumbnailGenerator {
    private final Context context;
    private final double scale;
    private final int width;
    private final int height;
    private EditorSdk2.VideoEditorProject project;

    /**
     * @param scale  kept for the engine's cache sizing
     * @param width  thumbnail width in pixels
     * @param height thumbnail height in pixels
     */
    public ThumbnailGenerator(Context context, double scale, int width, int height) {
        this.context = context;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    public void setProject(EditorSdk2.VideoEditorProject project) {
        this.project = project;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * @param timeSec   time on the project timeline, in seconds
     * @param tolerance kept for the engine (allowed distance to a key frame)
     * @param quality   kept for the engine
     * @return the frame scaled to width x height, or null when there is none.
     */
    public Bitmap getThumbnailAtPts(double timeSec, int width, int height, int tolerance, double quality) {
        if (project == null || project.trackAssets == null) {
            return null;
        }
        double remaining = timeSec;
        for (EditorSdk2.TrackAsset asset : project.trackAssets) {
            if (asset == null) {
                continue;
            }
            double start = asset.clippedRange != null ? asset.clippedRange.start : 0;
            double length = asset.clippedRange != null ? asset.clippedRange.duration
                    : (asset.probedAssetFile != null ? asset.probedAssetFile.duration : 0);
            if (remaining <= length) {
                return frameAt(asset.assetPath, start + Math.max(0, remaining), width, height);
            }
            remaining -= length;
        }
        return null;
    }

    private static Bitmap frameAt(String path, double timeSec, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime((long) (timeSec * 1000000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null || width <= 0 || height <= 0) {
                return frame;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
            if (scaled != frame) {
                frame.recycle();
            }
            return scaled;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    public void release() {
        project = null;
    }
}
