package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.Vector;

/**
 * Plays a sequence of image files, one file a frame, drawn width x height; the shown frame's file
 * is decoded and uploaded when it comes up, and the previous one is freed.
 */
public class TimeAnimator extends FramePlayer {
    private Vector<String> framePaths = new Vector<>();
    private int loadedFrame = -1;

    protected TimeAnimator(TextureInfo texture, CGENativeLibrary.TextureBlendMode blendMode, boolean externalOES) {
        super(texture, blendMode, externalOES);
    }

    /**
     * blendMode may be null.
     */
    public static TimeAnimator create(float width, float height, CGENativeLibrary.TextureBlendMode blendMode, boolean externalOES) {
        return new TimeAnimator(new TextureInfo(0, (int) width, (int) height, true), blendMode, externalOES);
    }

    public void setFramePaths(Vector<String> paths) {
        this.framePaths = paths == null ? new Vector<String>() : paths;
        loadedFrame = -1;
        setFrameIndex(0);
    }

    @Override
    protected int getFrameCount() {
        return framePaths.size();
    }

    @Override
    protected void showFrame(int frame) {
        if (frame == loadedFrame || texture == null) {
            return;
        }
        TextureUtil2.deleteTexture(texture.textureId);
        texture.textureId = 0;
        loadedFrame = frame;
        if (frame < 0 || frame >= framePaths.size()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(framePaths.get(frame));
        if (bitmap != null) {
            texture.textureId = TextureUtil2.loadTexture(bitmap);
            bitmap.recycle();
        }
    }
}
