package com.kwai.sogame.combus.image.watcher;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.DraweeView;
import com.kwai.chat.components.appbiz.image.ImageLoadOptions;
import com.kwai.chat.components.base.common.Triple;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.fresco.SoftViewControllerListener;

/**
 * After the final image loads, fits it centre-inside the watcher and moves the item view to its
 * state 2 layout.
 */
class AttachmentImageListener extends SoftViewControllerListener {

    final AttachmentWatcher.AttPagerAdapter adapter;
    final Attachment attachment;
    final AttachmentItemView itemView;

    AttachmentImageListener(AttachmentWatcher.AttPagerAdapter adapter,
            DraweeView draweeView, ImageLoadOptions options, Attachment attachment,
            AttachmentItemView itemView) {
        super(draweeView, options);
        this.adapter = adapter;
        this.attachment = attachment;
        this.itemView = itemView;
    }

    @Override
    public void applyFinalImage(String id, com.facebook.imagepipeline.d.f imageInfo, Animatable anim) {
        super.applyFinalImage(id, imageInfo, anim);
        int originWidth = attachment.width;
        int originHeight = attachment.height;

        // The Triple's first value becomes the view tag; second and third are the fitted width and
        // height.
        Triple size = AttachmentWatcher.getCenterInsideSize(originWidth,
                originHeight, adapter.watcher.getWidth(), adapter.watcher.getHeight());
        int realWidth = (Integer) size.second;
        int realHeight = (Integer) size.third;
        itemView.setTag(size.first);

        int offsetX = 0;
        int offsetY = 0;
        // Centres the fitted image along the axis it does not fill. For example, watcher 1080x1920
        // and image 1080x608 give offsetY 656. If neither axis matches, both offsets stay 0.
        if (realWidth == adapter.watcher.getWidth()
                && realHeight < adapter.watcher.getHeight()) {
            offsetY = (adapter.watcher.getHeight() - realHeight) / 2;
        } else if (realWidth < adapter.watcher.getWidth()
                && realHeight == adapter.watcher.getHeight()) {
            offsetX = (adapter.watcher.getWidth() - realWidth) / 2;
        }

        ViewState position = ViewState.captureState(adapter.watcher.transformStates,
                attachment.uniqueId, 2, itemView)
                .withAlpha(1.0f)
                .withScaleY(1.0f)
                .withScaleX(1.0f)
                .withWidth(realWidth)
                .withHeight(realHeight)
                .withTranslationX(offsetX)
                .withTranslationY(offsetY);
        // Only the current item animates; other pages jump straight to the new state.
        if (adapter.watcher.currentView == itemView) {
            adapter.watcher.animateTo(itemView, position, 0);
        } else {
            ViewState.applyState(itemView, position);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        // A failed load re-runs onBind with the same attachment.
        itemView.onBind();
    }
}
