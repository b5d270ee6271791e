/*
 * Wraps a skin smoother so that it can be bypassed. Bright and soften values are mirrored in
 * fields as they are set, and when neither is above 0 the smoother is skipped and a TextureDrawer
 * draws the input texture unchanged. The drawer is created in onInit and released in onDestroy, so
 * in the bypass case a draw before init does nothing.
 */
package com.velbeno.plugin.magicemoji.filter.ksfilter;

import android.opengl.GLES20;

import com.viktorpih.VPCFiltersPlatform.android.SkinSmootherFilter.KSImageSkinSmootherFilter4;

import java.nio.FloatBuffer;

import org.wysaid.common.TextureDrawer;

public class KSImageSkinSmootherFilterWrapper extends KSImageSkinSmootherFilter4 {
    private float mSoft = 0.0f;
    private float mBright = 0.0f;
    private boolean mBeautifyMode;
    private String mLookupPath;
    private TextureDrawer mDrawer;

    @Override
    public void setBright(float bright) {
        super.setBright(bright);
        mBright = bright;
    }

    @Override
    public void setSoften(float soften) {
        super.setSoften(soften);
        mSoft = soften;
    }

    @Override
    public void onInit() {
        super.onInit();
        mDrawer = TextureDrawer.create();
        // Unbinds any array buffer left by the drawer setup, so later passes that give vertex data
        // from client-side buffers do not have it read as offsets into a bound buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Both values start at 0, so a filter whose values were never raised, or were set
        // negative, bypasses smoothing.
        if (mSoft > 0.0f || mBright > 0.0f) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
        else if (mDrawer != null) {
            // Nothing to smooth: draw the input texture unchanged
            mDrawer.drawTexture(textureId);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDrawer != null) {
            mDrawer.release();
        }
    }

    @Override
    public void setFastMode(boolean fastMode) {
        super.setFastMode(fastMode);
        mBeautifyMode = fastMode;
    }

    @Override
    public void loadLookupFromPath(String filterPath) {
        super.loadLookupFromPath(filterPath);
        mLookupPath = filterPath;
    }

    public static KSImageSkinSmootherFilterWrapper create(float bright, float soften, String lookupPath, String mode) {
        KSImageSkinSmootherFilterWrapper filter = new KSImageSkinSmootherFilterWrapper();
        filter.setBright(bright);
        filter.setSoften(soften);
        // Fast mode is on only when mode is exactly "faset"; a null or any other mode gives false,
        // because equals is called on the literal.
        filter.setFastMode("faset".equals(mode));
        filter.loadLookupFromPath(lookupPath);
        return filter;
    }
}
