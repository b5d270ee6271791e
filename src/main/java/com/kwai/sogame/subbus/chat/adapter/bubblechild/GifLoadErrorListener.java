/*
 * Fresco controller listener for GIF bubbles. After the base class handles a failure, it falls
 * back to the original URL when one exists: it points config.localPath at imageUrl and binds the
 * image into the bubble view again.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.text.TextUtils;

import com.facebook.drawee.view.DraweeView;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.sogame.combus.fresco.ControllerListener;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

class GifLoadErrorListener extends ControllerListener {

    final GifBubbleChildView bubbleView;
    final ImageConfig config;

    GifLoadErrorListener(GifBubbleChildView bubbleView, DraweeView draweeView, ImageConfig reqConfig,
            ImageConfig config) {
        super(draweeView, reqConfig);
        this.bubbleView = bubbleView;
        this.config = config;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // The base failure handling runs first, with the request config passed to the constructor.
        super.onFailure(id, throwable);
        //gif 加载失败降级为原url
        if (!TextUtils.isEmpty(config.imageUrl)) {
            // This changes the shared config in place. The rebind passes a null listener, so this
            // class is not attached again, and a second failure does not start another fallback
            // from here.
            config.localPath = config.imageUrl;
            FrescoImageWorker.bindImage(config, bubbleView, null);
        }
    }

}
