package com.kwai.sogame;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The host's video surfaces and media player: a device's compositor gives each TextureView that is
 * on screen its SurfaceTexture (the host never draws, so it gives none), and the host's
 * MediaPlayer plays a local WAV file for as long as its samples last (the host's own player knows
 * no data source that a test did not name).
 */
public final class HostMedia {

    private HostMedia() {
    }

    /** From now on the host's MediaPlayer takes a local WAV file, with the length its header and size give. */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(HostMedia::mediaInfo);
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        File file = new File(name.startsWith("file://") ? name.substring(7) : name);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[44];
            in.readFully(header);
            if (!"RIFF".equals(new String(header, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) {
                return null;
            }
            long byteRate = (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16 | (long) (header[31] & 0xff) << 24;
            return byteRate <= 0 ? null : new ShadowMediaPlayer.MediaInfo((int) ((file.length() - 44) * 1000 / byteRate), 0);
        } catch (IOException e) {
            return null;
        }
    }

    /** Gives each TextureView under the root that is attached, shown and still without one its SurfaceTexture, as a device's first frame does (a view laid out with no height included). */
    public static void compose(View view) {
        if (view instanceof TextureView) {
            TextureView texture = (TextureView) view;
            TextureView.SurfaceTextureListener listener = texture.getSurfaceTextureListener();
            if (texture.isAttachedToWindow() && texture.isShown() && texture.getSurfaceTexture() == null && listener != null) {
                SurfaceTexture surface = new SurfaceTexture(0);
                ReflectionHelpers.setField(texture, "mSurface", surface);
                listener.onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                compose(group.getChildAt(i));
            }
        }
    }
}
