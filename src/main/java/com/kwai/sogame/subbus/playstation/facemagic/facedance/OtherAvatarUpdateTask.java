/*
 * Uploads the peer's avatar bitmap as a GL texture and puts it in the edition's cache under
 * "other_avatar.png" and on the right face layer. GL calls need a current context on the running
 * thread.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.graphics.Bitmap;

import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;

import app.core.TextureInfo;

class OtherAvatarUpdateTask implements Runnable {


    final GameFaceDanceSogameEdition edition;
    final Bitmap bitmap;

    OtherAvatarUpdateTask(GameFaceDanceSogameEdition edition, Bitmap bitmap) {
        this.edition = edition;
        this.bitmap = bitmap;
    }


    @Override
    public void run() {
        int textureId = GlUtil.loadTexture(bitmap);
        TextureInfo texture = new TextureInfo(textureId, bitmap.getWidth(), bitmap.getHeight(), false);
        // Holds the replaced entry for release after the new texture is applied.
        TextureInfo old = edition.textureCache.put("other_avatar.png", texture);
        edition.applyFaceTexture(edition.rightFaceLayer, texture);

        // release the replaced texture unless it is the same GL texture
        if (old != null && old.textureId != textureId) {
            old.release();
        }
    }
}
