/*
 * Covers up to four camera faces and textures every one of them, face 0 included, with the camera
 * image of face 0, so all faces show the first face. The parent's draw path is kept, so nothing is
 * drawn over the frame until at least two faces are present.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import com.velbeno.plugin.magicemoji.util.EncryptionUtils;

import android.content.Context;
import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.io.IOException;

import app.core.AssetMaterialLoader;
import app.core.IoUtils2;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import app.core.Vector2;

public class SwapSameFaceFilter extends SwapFaceFilter {
  public SwapSameFaceFilter(int cameraWidth, int cameraHeight,
      String vertexShader, String fragmentShader, Bitmap mask, String uv) {
    super(cameraWidth, cameraHeight, vertexShader, fragmentShader, mask, uv);
    maxFaceSlots = 4;
  }

  @Override
  public void onInit() {
    super.onInit();
    super.initProgram(vertexShaderSource, fragmentShaderSource);
  }

  /**
   * Fills only the vertex runs of the first faceCount slots and finds each key's slot by range.
   * Each vertex sits on its own face and samples face 0's point with the same key; e.g. key 30005
   * sits on slot 3's point 5 and samples slot 0's point 5.
   */
  @Override
  protected void fillBuffers() {
    vertexBuffer.position(0);
    texCoordBuffer.position(0);
    int upper = faceCount * (uniquePointKeys.size() / maxFaceSlots);
    for (int index = 0; index < upper; ++index) {
      int keyGlobal = uniquePointKeys.get(index);
      // keyGlobal = key + faceSlot * 10000
      int faceSlot = 0;
      while (faceSlot < maxFaceSlots &&
          !(keyGlobal >= faceSlot * faceKeyStride && keyGlobal < (faceSlot + 1) * faceKeyStride)) {
        ++faceSlot;
      }
      if (faceSlot >= maxFaceSlots) {
        faceSlot = 0;
      }
      int key = keyGlobal - faceSlot * faceKeyStride;
      Vector2 vertex = mapToClip(framePoints.get(faceSlot).get(key));
      // 对每一个脸上的点之间都使用 0 号脸的图
      Vector2 texCoord = mapToTexture(framePoints.get(0).get(key));
      vertexBuffer.put(vertex.x).put(vertex.y).put(texCoord.x).put(texCoord.y);
      if (!indicesUploaded) {
        Vector2 coord = referencePoints.get(key);
        texCoordBuffer.put(coord.x).put(coord.y);
      }
    }
  }

  /**
   * Reads the same shader assets as SwapFaceFilter, with the mask and uv from resDir/swap_same/;
   * returns null on IOException.
   */
  public static SwapSameFaceFilter createSameFace(
      Context context, int cameraWidth, int cameraHeight, String resDir,
      MagicEmojiConfig.SwapSameFaceConfig config, ResourceLoader partialLoader) {
    SwapSameFaceFilter result = null;
    new AssetMaterialLoader(context);
    try {
      result = new SwapSameFaceFilter(
          cameraWidth, cameraHeight,
          EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(
              context.getAssets().open("swap_vs.glsl.ex"))),
          EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(
              context.getAssets().open("swap_fs.glsl.ex"))),
          partialLoader.loadBitmap(resDir + "/swap_same/" + config.mPicName),
          partialLoader.loadText(resDir + "/swap_same/" + config.mTexName)
      );
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }
}
