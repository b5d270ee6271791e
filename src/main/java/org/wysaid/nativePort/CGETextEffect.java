/*
 * Drives a native text animation. createWithConfig hands the effect type, size, total time, asset
 * directory and timed text lines to native code and keeps the returned handle, or gives null when
 * that handle is zero. Playback runs through start, update or updateTo, render and end, with the
 * current time available from position. release, update and render check the handle for zero; the
 * other methods pass it to native code as it is.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.List;

public class CGETextEffect {

    /**
     * Native code receives the ordinal, so the constant order fixes the numbers: None is 0 and
     * Paging is 5.
     */
    public enum EffectType {
        None,
        Daoyazi,
        Zhuhang,
        Daziji,
        LyricHighlight,
        Paging,
        Wenzipaiban,
        TotalNum
    }

    public static class EffectConfig {

        // Filled from effectType before the config is passed to native code
        private int effectTypeOrdinal;
        public EffectType effectType;

        public int width;
        public int height;

        public float totalTime;

        public String assetsDir = "";
        public List<TextLine> textLines;
    }

    public static class TextLine {

        public String text;
        public float timestamp;
        public float duration;

        public TextLine(String text, float timestamp, float duration) {
            // A null text is stored as an empty string, so this constructor never leaves text
            // null.
            this.text = text != null ? text : "";
            this.timestamp = timestamp;
            this.duration = duration;
        }
    }

    private long mHolder;

    public static CGETextEffect createWithConfig(final EffectConfig cfg) {

        CGETextEffect textEffect = null;

        // The loop body runs once; break skips straight to returning null.
        do {
            textEffect = new CGETextEffect();
            // The ordinal is copied into the private int field just before the native call; a null
            // effectType throws NullPointerException here.
            cfg.effectTypeOrdinal = cfg.effectType.ordinal();
            textEffect.mHolder = textEffect.nativeCreateTextEffect(cfg);

            if(textEffect.mHolder == 0) {
                textEffect = null;
                break;
            }

        } while(false);

        return textEffect;
    }

    public void release() {
        if(mHolder != 0) {
            nativeRelease(mHolder);
            mHolder = 0;
        }
    }

    public float totalTime() {
        return nativeTotalTime(mHolder);
    }

    public float position() {
        return nativePosition(mHolder);
    }

    public void setBackground(Bitmap bmp) {
        // Uploads the bitmap as a texture and passes its id and size to native code.
        CGENativeLibrary.TextureResult result = CGENativeLibrary.loadTextureByBitmap(bmp);
        nativeSetBackground(mHolder, result.texID, result.width, result.height);
    }

    public void start() {
        nativeStart(mHolder);
    }

    public void end() {
        nativeEnd(mHolder);
    }

    public boolean update(float dt) {
        // Returns false without calling native code when the handle is zero.
        return mHolder != 0 && nativeUpdate(mHolder, dt);
    }

    public void updateTo(float timestamp) {
        nativeUpdateTo(mHolder, timestamp);
    }

    public void render() {
        if(mHolder != 0)
            nativeRender(mHolder);
    }

    protected native long nativeCreateTextEffect(final EffectConfig cfg);
    protected native void nativeRelease(long holder);
    protected native float nativeTotalTime(long holder);
    protected native float nativePosition(long holder);
    protected native void nativeSetBackground(long holder, int texture, int width, int height);
    protected native void nativeStart(long holder);
    protected native void nativeEnd(long holder);
    protected native boolean nativeUpdate(long holder, float dt);
    protected native void nativeUpdateTo(long holder, float pos);
    protected native void nativeRender(long holder);
}
