/*
 * Runs an ordered list of shader passes as one effect, each pass drawing a full-frame quad. Passes
 * are compiled and initialised once, then setOutputSize gives every pass its own frame buffer and
 * lets each pass read the outputs of the passes before it. Face and pose data are forwarded to
 * every pass, and drawPasses renders them in order, the last one drawing to the popped frame
 * buffer instead of its own.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.VPOpenGlUtils;

class FeedForwardChain {

    private List<FeedForwardPass> passes;
    private MagicEmojiConfig.FeedForwardFaceConfig faceConfig;
    private int width;
    private int height;

    private int[] textureIds;

    FeedForwardChain(List<FeedForwardPass> list, MagicEmojiConfig.FeedForwardFaceConfig config, int vw, int vh, ResourceLoader provider) {
        passes = list;
        faceConfig = config;
        // These sizes are used only to normalise face landmarks; frame buffers take the size given
        // to setOutputSize.
        width = vw;
        height = vh;
        bitmapProvider = provider;
    }

    private ResourceLoader bitmapProvider;

    void initPasses() {
        for (FeedForwardPass animationPass : passes) {
            animationPass.compile();
            animationPass.init(faceConfig == null ? false : faceConfig.needMultiFace, bitmapProvider);
        }
        // The provider is dropped after first use, so a second initPasses call loads no custom
        // textures.
        bitmapProvider = null;
    }

    void setOutputSize(int width, int height) {
        int totalPassNum = passes.size();
        textureIds = new int[totalPassNum];
        Arrays.fill(textureIds, -1);
        for (int i = 0; i < totalPassNum; ++i) {
            FeedForwardPass feedForwardPass = passes.get(i);
            feedForwardPass.setupFrameBuffer(width, height);
            textureIds[i] = feedForwardPass.getOutputTexture();
            // Pass i is given the outputs of passes 0 to i-1; for example the third pass can
            // sample outputImage0 and outputImage1. Entries not yet filled stay -1 but are never
            // read.
            feedForwardPass.bindOutputTextures(i, textureIds);
        }
    }

    void updateFaces(FaceDetectResult[] faces, boolean isFront) {
        if (faceConfig == null) return;
        int totalPassNum = passes.size();
        for (int i = 0; i < totalPassNum; i++) {
            passes.get(i).setFaces(faces, faceConfig.needPosture, faceConfig.pointIndexes, isFront, width, height);
        }
    }

    void updatePosture(PoseSource.PoseData poseData) {
        int totalPassNum = passes.size();
        for (int i = 0; i < totalPassNum; i++) {
            passes.get(i).setPosture(poseData);
        }
    }

    void drawPasses(int inputTexture, float uTime, int cameraTexture, int gTouchNum, int lTouchNum, PointF touchEndPoint, int touchEndTime) {
        VPOpenGlUtils.pushFramebuffer();
        // With a single pass, that pass is also the last and never draws into its own frame
        // buffer.
        int totalPassNum = passes.size();
        for (int i = 0; i < totalPassNum; i++) {
            FeedForwardPass feedForwardPass = passes.get(i);
            boolean isLastPass = i == totalPassNum - 1;
            // The last pass draws to the target chosen by VPOpenGlUtils.popFramebuffer() rather than its own
            // frame buffer.
            if (isLastPass) {
                VPOpenGlUtils.popFramebuffer();
            } else {
                feedForwardPass.beginDraw();
            }
            feedForwardPass.draw(uTime, inputTexture, cameraTexture, gTouchNum, lTouchNum, touchEndPoint, touchEndTime);
            if (!isLastPass) {
                // Each intermediate pass leaves the default frame buffer bound when it is done.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    void releasePasses() {
        int totalPassNum = passes.size();
        for (int i = 0; i < totalPassNum; i++) {
            passes.get(i).release();
        }
    }
}
