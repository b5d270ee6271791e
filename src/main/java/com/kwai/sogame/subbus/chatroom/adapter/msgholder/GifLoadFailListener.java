/*
 * Retries a failed GIF load once. On failure it reuses the holder's ImageConfig, points localPath
 * at the imageUrl chosen in bindGifAttachment and binds again with no listener, so a second
 * failure ends there.
 */
package com.kwai.sogame.subbus.chatroom.adapter.msgholder;

import android.text.TextUtils;

import com.facebook.drawee.view.DraweeView;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.ControllerListener;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

class GifLoadFailListener extends ControllerListener {


    final ImageConfig request;
    final ChatRoomGifMsgHolder holder;

    GifLoadFailListener(ChatRoomGifMsgHolder holder,DraweeView draweeView, ImageConfig imageRequest, ImageConfig request) {
        super(draweeView, imageRequest);
        this.holder = holder;
        this.request = request;
    }

    /**
     * The superclass handler always runs first; nothing is retried when no imageUrl was resolved.
     */
    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        if (!TextUtils.isEmpty(request.imageUrl)) {
            request.localPath = request.imageUrl;
            FrescoImageWorker.bindImage(request, holder.getViewOfType(R.id.sdv_gif, SogameDraweeView.class),
                    null);
        }
    }
}
