/*
 * Draws the first detected face onto every detected face. Each mesh vertex sits on a live face's
 * point, while its texture coordinate is the same-numbered point of face 0, so every face shows
 * face 0 and face 0 maps onto itself. create reads both shaders from app assets and the mask
 * bitmap and texture name from the config's swap_same folder.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.AssetsSourceLoader;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import com.velbeno.plugin.magicemoji.util.IOUtils;

import java.io.IOException;

public class GPUImageSwapSameFaceFilter extends GPUImageSwapFaceFilter {

    public GPUImageSwapSameFaceFilter(int width, int height, String vertexShader, String fragmentShader,
                               Bitmap bitmap, String texName) {
        super(width, height, vertexShader, fragmentShader, bitmap, texName);
        // Up to four faces, so mMapIndexList is read as four equal batches.
        mSupportFaceCount = 4;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The swap shaders replace the base shaders after base init.
        super.initShader(mSwapVertexShader, mSwapFragmentShader);
    }

    @Override
    protected void updateDynamicStride() {
        vboDynamicBuffer.position(0);
        vboStaticBuffer.position(0);
        // Only the first mFaceCount batches are written, e.g. 400 indexes over 4 faces gives 100
        // per face.
        int batchPointCount = mMapIndexList.size() / mSupportFaceCount;
        // dynamic: dst xy, src uv from face 0; static: mask uv
        for (int position = 0; position < mFaceCount * batchPointCount; position ++) {
            // A mesh index is face * 10000 + point, e.g. 20007 is face 2, point 7; an index
            // outside every range falls back to face 0.
            int meshIndex = mMapIndexList.get(position);
            int dstFace = 0;
            for (int i = 0; i < mSupportFaceCount; i++) {
                if (meshIndex >= i * 10000 && meshIndex < (i + 1) * 10000) {
                    dstFace = i;
                    break;
                }
            }
            int dstPointIdx = meshIndex - dstFace * 10000;
            Tuple2 faceVertex = point2vertex(mFacePointsMap.get(dstFace).get(dstPointIdx));
            // The source coordinate always comes from face 0, which is why every face shows the
            // first face.
            Tuple2 faceCoord = point2coord(mFacePointsMap.get(0).get(dstPointIdx));
            vboDynamicBuffer.put(faceVertex.x).put(faceVertex.y).put(faceCoord.x).put(faceCoord.y);

            // Mask coordinates are written only until the static buffer has been uploaded.
            if (!mUploaded) {
                Tuple2 tex = mMaskTexCoordinates.get(dstPointIdx);
                vboStaticBuffer.put(tex.x).put(tex.y);
            }
        }
    }

    public static GPUImageSwapSameFaceFilter create(Context context, int width, int height, String configPath,
                                                 MagicEmojiConfig.SwapSameFaceConfig config, SourceLoader sourceLoader) {
        AssetsSourceLoader assetsSourceLoader = new AssetsSourceLoader(context);
        GPUImageSwapSameFaceFilter filter = null;
        try {
            // Both shaders are decrypted from app assets, while the bitmap and texture name come
            // through sourceLoader from swap_same.
            filter = new GPUImageSwapSameFaceFilter(width, height,
                    EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(context.getAssets().open("swap_vs.glsl.ex"))),
                    EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(context.getAssets().open("swap_fs.glsl.ex"))),
                    sourceLoader.loadBitmap(configPath + "/swap_same/" + config.mPicName),
                    sourceLoader.loadString(configPath + "/swap_same/" + config.mTexName));
        } catch (IOException e) {
            // On a read failure the filter is null, so callers must check the result.
            e.printStackTrace();
        }
        return filter;
    }
}
