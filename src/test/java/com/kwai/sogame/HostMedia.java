package com.kwai.sogame;

import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The host's video surfaces and media player: a device's compositor gives each TextureView that is
 * on screen its SurfaceTexture (the host never draws, so it gives none), and the host's
 * MediaPlayer plays a WAV file, local or streamed over HTTP (through the JVM's proxy, as the app's
 * own requests go), for as long as its samples last, and tells each start on the console as a user
 * hears it; its media reader gives a local WAV's length too (the host's own player and reader know
 * no data source that a test did not name).
 */
public final class HostMedia {

    private HostMedia() {
    }

    /** From now on the host's MediaPlayer takes a WAV file, with the length its header and size give. */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(HostMedia::mediaInfo);
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        String path = name;
        if (name.startsWith("http://") || name.startsWith("https://")) {
            try (java.io.InputStream in = new java.net.URL(name).openStream()) {
                File streamed = File.createTempFile("stream", ".wav");
                streamed.deleteOnExit();
                java.nio.file.Files.copy(in, streamed.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                path = streamed.getPath();
            } catch (IOException e) {
                return null;
            }
        }
        final int millis = wavMillis(path);
        if (millis < 0) {
            return null;
        }
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
        java.util.concurrent.atomic.AtomicBoolean told = new java.util.concurrent.atomic.AtomicBoolean();
        info.scheduleEventAtOffset(1, (player, shadow) -> {
            if (!told.getAndSet(true)) {
                System.out.println("== the phone plays " + name + " (" + millis + " ms)");
            }
        });
        return info;
    }

    /** The length of a local WAV file in milliseconds, from its header and size; -1 for any other file. */
    private static int wavMillis(String name) {
        File file = new File(name.startsWith("file://") ? name.substring(7) : name);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[44];
            in.readFully(header);
            if (!"RIFF".equals(new String(header, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) {
                return -1;
            }
            long byteRate = (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16 | (long) (header[31] & 0xff) << 24;
            return byteRate <= 0 ? -1 : (int) ((file.length() - 44) * 1000 / byteRate);
        } catch (IOException e) {
            return -1;
        }
    }

    /** The host's media reader: a local WAV file's length, as it stands when the file is opened; other files as the host's reader has them. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            int millis = path == null ? -1 : wavMillis(path);
            if (millis >= 0) {
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
            }
            super.setDataSource(path);
        }
    }

    /**
     * The host's drawing of a TextureView: a device composes its layer, the SurfaceTexture's latest frame
     * (none: nothing, the views under it show through). The host draws a window in software, where a hardware
     * layer becomes a drawing cache, a bitmap that this opaque view leaves empty and that then wipes what
     * lies under it; here the view draws straight onto the canvas, where its own draw puts no frame (the
     * host's surfaces carry no pixels), as a device shows an empty one.
     */
    @Implements(TextureView.class)
    public static class Texture extends ShadowTextureView {
        @Implementation
        protected int getLayerType() {
            return View.LAYER_TYPE_NONE;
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
