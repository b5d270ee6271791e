/*
 * Base for one page of an attachment viewer: bind stores the attachment and the caller's listener,
 * then starts a full load through the subclass's loadImage. A delayed loading indicator runs on a
 * main-looper LoadingHandler: scheduleLoading queues message 0 for 200 ms, the handler then calls
 * showLoading(true), and cancelLoading drops the queued message and hides the indicator.
 */
package com.kwai.sogame.combus.image.watcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.fresco.ControllerListener;

public abstract class AttachmentItemView extends FrameLayout {

    /**
     * 50 dp in pixels, computed once at class load from the application context.
     */
    protected static final int iconSize = DisplayUtils.dpToPx(AppContextHolder.getContext(), 50.0F);

    protected Attachment attachment;
    protected ControllerListener listener;

    protected int placeholderColor = R.color.black_tran_20;

    private boolean loadPending = false;
    protected boolean loading = false;
    protected Handler handler = new LoadingHandler(this, Looper.getMainLooper());

    public AttachmentItemView(@NonNull Context context) {
        super(context);
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void bind(Attachment attachment, ControllerListener listener) {
        this.attachment = attachment;
        this.listener = listener;
        loadImage(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelLoading();
    }

    protected void scheduleLoading() {
        // Skips when a message is already queued, so repeated submits don't stack; a load that
        // ends within 200 ms never shows the indicator.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }

    protected void cancelLoading() {
        handler.removeCallbacksAndMessages(null);
        showLoading(false);
    }

    protected void showLoading(boolean show) {
    }

    public abstract void loadImage(boolean isPreview);

    public abstract void onShown();

    public abstract void onHidden();

    public abstract void onRecycle();

    public abstract void reloadImage();

    public abstract void resetZoom();
}
