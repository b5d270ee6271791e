/*
 * Drives an ordered list of FeedForwardProgram passes as one effect. init compiles and sets up
 * each pass; outputSizeChange rebuilds every pass's framebuffer and links each pass to the output
 * textures of all passes before it; setFaces and setPose forward per-frame data to every pass.
 * draw runs the passes in list order, rendering all but the last into their own framebuffers and
 * the last into the framebuffer that was bound before draw.
 */
package com.velbeno.plugin.magicemoji.filter.feedforward;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;

import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.VPOpenGlUtils;

class FeedForwardProgramManager {

    private List<FeedForwardProgram> mFeedForwardProgramList;
    private SourceLoader mSourceLoader;
    private MagicEmojiConfig.FeedForwardFaceConfig mFeedForwardFaceConfig;

    private int[] mProgramTextureIds;
    private int mPreviewWidth;
    private int mPreviewHeight;

    FeedForwardProgramManager(List<FeedForwardProgram> mFeedForwardProgramList, MagicEmojiConfig.FeedForwardFaceConfig mFeedForwardFaceConfig,
                              int mPreviewWidth, int mPreviewHeight, SourceLoader mSourceLoader) {
        this.mFeedForwardProgramList = mFeedForwardProgramList;
        this.mFeedForwardFaceConfig = mFeedForwardFaceConfig;
        this.mPreviewWidth = mPreviewWidth;
        this.mPreviewHeight = mPreviewHeight;
        this.mSourceLoader = mSourceLoader;
    }

    void init() {
        for (FeedForwardProgram program : mFeedForwardProgramList) {
            program.compile();
            // Multi-face uniforms are used only when a face config exists and asks for multiple
            // faces.
            program.init((mFeedForwardFaceConfig != null) && mFeedForwardFaceConfig.needMultiFace, mSourceLoader);
        }
        // Bitmap loading happens only during init, so the loader is released afterwards.
        mSourceLoader = null;
    }

    void outputSizeChange(int outputWidth, int outputHeight) {
        mPreviewWidth = outputWidth;
        mPreviewHeight = outputHeight;
        int programCount = mFeedForwardProgramList.size();
        mProgramTextureIds = new int[programCount];
        Arrays.fill(mProgramTextureIds, -1);
        for (int i = 0; i < programCount; i++) {
            FeedForwardProgram program = mFeedForwardProgramList.get(i);
            program.onOutputSizeChange(outputWidth, outputHeight);
            mProgramTextureIds[i] = program.getTextureId();
            // Pass i gets the ids of passes 0 to i-1, which were all filled in earlier iterations;
            // for example, with three passes, the last one samples the first two outputs.
            program.bindProgramTextureHandler(i, mProgramTextureIds);
        }
    }

    /**
     * Does nothing without a face config, since the landmark indexes and the posture flag come
     * from it.
     */
    void setFaces(FaceData[] faceDataArray, boolean mirror) {
        if (mFeedForwardFaceConfig == null) {
            return;
        }
        int programCount = mFeedForwardProgramList.size();
        for (int i = 0; i < programCount; i++) {
            FeedForwardProgram program = mFeedForwardProgramList.get(i);
            program.setFaces(faceDataArray,
                    mFeedForwardFaceConfig.needPosture,
                    mFeedForwardFaceConfig.pointIndexes,
                    mirror,
                    mPreviewWidth,
                    mPreviewHeight);
        }
    }

    void setPose(IPoseProvider.Pose pose) {
        int programCount = mFeedForwardProgramList.size();
        for (int i = 0; i < programCount; i++) {
            FeedForwardProgram program = mFeedForwardProgramList.get(i);
            program.setPose(pose);
        }
    }

    void draw(int textureId,
              float uTime,
              int cameraTexture,
              int globalTouchNum,
              int localTouchNum,
              PointF touchEndPoint,
              int touchEndTime) {
        // Saves the current target so the last pass can draw into it after the earlier passes have
        // redirected output to their own framebuffers.
        VPOpenGlUtils.pushFramebuffer();
        int programCount = mFeedForwardProgramList.size();
        for (int i = 0; i < programCount; i++) {
            FeedForwardProgram program = mFeedForwardProgramList.get(i);
            boolean isLast = i == (programCount - 1);
            if (isLast) {
                // The last pass renders to the restored outer target rather than to its own
                // framebuffer, so its output texture stays unused.
                VPOpenGlUtils.popFramebuffer();
            } else {
                program.activeFrameBuffer();
            }
            program.draw(uTime,
                    textureId,
                    cameraTexture,
                    globalTouchNum,
                    localTouchNum,
                    touchEndPoint,
                    touchEndTime);
            if (!isLast) {
                // Resets to the default framebuffer before the next pass binds its own target.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    void destroy() {
        int programCount = mFeedForwardProgramList.size();
        for (int i = 0; i < programCount; i++) {
            FeedForwardProgram program = mFeedForwardProgramList.get(i);
            program.destroy();
        }
    }

}
