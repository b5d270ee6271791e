/*
 * Runs an ordered chain of shader stages that render one frame together. setSize must run after
 * init and before draw, because it creates each stage's framebuffer and gives every stage the
 * texture ids of the stages before it. Face data, pose data and draw calls go to each stage in
 * list order, and release frees every stage.
 */
package com.velbeno.plugin.magicemoji.filter.feedforward;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.data.pose.PoseProvider;

import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.VPOpenGlUtils;

/**
 * Runs the stages in list order. Each stage can sample the outputs of all earlier stages, and the
 * last stage draws after VPOpenGlUtils.popFramebuffer() instead of clearing its own frame.
 */
class FeedForwardProcessor {
    private List<FeedForwardStage> stages;
    private MagicEmojiConfig.FeedForwardFaceConfig faceConfig;

    private int width;
    private int height;

    private int[] outputTextures;

    private SourceLoader context;

    FeedForwardProcessor(List<FeedForwardStage> stages,
                         MagicEmojiConfig.FeedForwardFaceConfig faceConfig,
                         int width, int height, SourceLoader filterContext) {
        this.stages = stages;
        this.faceConfig = faceConfig;
        this.width = width;
        this.height = height;
        this.context = filterContext;
    }

    void init() {
        for (FeedForwardStage stage: this.stages) {
            stage.init();
            // With no face config, needMultiFace is passed as false, so each stage looks up a
            // single face slot.
            stage.prepare(faceConfig == null ? false : faceConfig.needMultiFace, context);
        }
        // The loader is only used while stages load their texture bitmaps in prepare, so it is
        // dropped afterwards; a repeated init would pass null and load no extra textures.
        this.context = null;
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        int textureCount = stages.size();
        outputTextures = new int[textureCount];
        Arrays.fill(outputTextures, -1);
        for (int i = 0; i < textureCount; ++i) {
            FeedForwardStage stage = stages.get(i);
            stage.setSize(width, height);
            // Stage i's texture is stored before bindOutputs runs, but bindOutputs only reads
            // indexes below i, so the -1 entries above i are never read.
            outputTextures[i] = stage.getTextureId();
            stage.bindOutputs(i, outputTextures);
        }
    }

    void updateFaces(FaceModel[] faceModels, boolean removePointRemap) {
        // Without a face config, no face uniforms are set on any stage.
        if (faceConfig == null) return;

        int stageSize = stages.size();
        for (int i = 0; i < stageSize; ++i) {
            // Uses the latest width and height, from the constructor or from setSize.
            stages.get(i).updateFaces(faceModels, faceConfig.needPosture, faceConfig.pointIndexes, removePointRemap, width, height);
        }
    }

    void updatePose(PoseProvider.PoseData pose) {
        int stageSize = stages.size();
        for (int i = 0; i < stageSize; ++i) {
            stages.get(i).updatePose(pose);
        }
    }

    void draw(int textureID, float timeSlice,
              int cameraTextureId, int globalTouchNum, int localTouchNum,
              PointF lastTouchPoint, int lastTouchTime) {

        VPOpenGlUtils.pushFramebuffer();
        int stageSize = stages.size();
        for (int i = 0; i < stageSize; ++i) {
            FeedForwardStage stage = stages.get(i);
            // Each earlier stage binds and clears its own framebuffer in clearFrame, and
            // framebuffer 0 is bound again after that stage draws.
            boolean ended = i == stageSize - 1;
            if (ended) {
                VPOpenGlUtils.popFramebuffer();
            } else {
                stage.clearFrame();
            }
            stage.draw(timeSlice, textureID, cameraTextureId,
                    globalTouchNum, localTouchNum, lastTouchPoint, lastTouchTime);
            if (!ended) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    void release() {
        int stageSize = stages.size();
        for (int i = 0; i < stageSize; ++i) {
            stages.get(i).release();
        }
    }
}
