/*
 * Base for two-input lookup filters whose second texture is a color table supplied as a bitmap. It
 * records whether a usable bitmap was given, so that checkResource can report readiness. It also
 * holds an intensity and an id, which getLookupConfig copies into one reusable LookupConfig. A
 * subclass that owns an intensity uniform overrides setIntensity to push the value to the shader
 * as well.
 */
package com.velbeno.plugin.magicemoji.filter.lookup;

import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.ResourceCheckable;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

public class GPUImageBaseLookupFilter extends GPUImageTwoInputFilter implements ResourceCheckable {

    /**
     * A non-static inner class, so each instance belongs to the filter that created it; its values
     * are refreshed only by getLookupConfig.
     */
    public class LookupConfig {
        private int mLookupId;
        private float mIntensity;

        public float getIntensity() {
            return mIntensity;
        }

        public void setIntensity(float intensity) {
            mIntensity = intensity;
        }

        public int getLookupId() {
            return mLookupId;
        }

        public void setLookupId(int id) {
            mLookupId = id;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("LookupConfig{");
            builder.append("mIntensity=").append(mIntensity);
            builder.append(", mLookupId=").append(mLookupId);
            builder.append("}");
            return builder.toString();
        }
    }

    protected float mIntensity;
    protected int mId;

    protected LookupConfig mLookupConfig;

    private boolean mHasBitmap;

    /**
     * The constructors that take no intensity or id leave both at 0.
     */
    public GPUImageBaseLookupFilter(String fragmentShader) {
        super(fragmentShader);
        mLookupConfig = new LookupConfig();
    }

    public GPUImageBaseLookupFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        mLookupConfig = new LookupConfig();
    }

    public GPUImageBaseLookupFilter(String fragmentShader, float intensity, int id) {
        super(fragmentShader);
        mIntensity = intensity;
        mId = id;
        mLookupConfig = new LookupConfig();
    }

    public GPUImageBaseLookupFilter(String vertexShader, String fragmentShader, float intensity, int id) {
        super(vertexShader, fragmentShader);
        mIntensity = intensity;
        mId = id;
        mLookupConfig = new LookupConfig();
    }

    /**
     * Only stores the value; nothing reaches the shader unless a subclass overrides this method.
     */
    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }

    @Override
    public void setBitmap(final Bitmap bitmap) {
        super.setBitmap(bitmap);
        // A null or recycled bitmap counts as missing, so checkResource returns false until a live
        // bitmap is set.
        if (bitmap == null || bitmap.isRecycled()) {
            mHasBitmap = false;
        } else {
            mHasBitmap = true;
        }
    }

    @Override
    public boolean checkResource() {
        return mHasBitmap;
    }

    /**
     * Returns the same object on every call, overwritten with the current intensity and id, so a
     * caller holding an earlier result sees it change.
     */
    public LookupConfig getLookupConfig() {
        mLookupConfig.setIntensity(mIntensity);
        mLookupConfig.setLookupId(mId);
        return mLookupConfig;
    }
}
