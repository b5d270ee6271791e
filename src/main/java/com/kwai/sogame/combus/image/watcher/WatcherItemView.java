/*
 * Abstract frame for one page of the attachment viewer: bind stores the attachment and listener
 * and starts loading, and subclasses handle load, show, hide, pause and recycle calls.
 */
package com.kwai.sogame.combus.image.watcher;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.fresco.ImageLoadListener;

import com.kwai.chat.components.clogic.base.AppContext;

public abstract class WatcherItemView extends FrameLayout {

    /**
     * Loading icon size, 50 dp in pixels, computed once for the class from the app context.
     */
    protected static final int iconSize = DisplayUtils.dpToPx(AppContext.getContext(), 50.0F);

    protected Attachment attachment;
    protected ImageLoadListener imageListener;
    protected int placeholderColor = R.color.black_tran_20;
    private boolean bound = false;

    public WatcherItemView(@NonNull Context context) {
        super(context);
    }

    public Attachment getAttachment() {
        return attachment;
    }

    /**
     * Both fields are set before loadImage runs, because implementations read attachment and may
     * forward events to imageListener.
     */
    public void bind(Attachment attachment, ImageLoadListener l) {
        this.attachment = attachment;
        imageListener = l;
        loadImage();
    }

    public abstract void loadImage();

    public abstract void loadImageWithListener();

    public abstract void reload();

    public abstract void onPause();

    public abstract void onShown();

    public abstract void onHidden();

    public abstract void onRecycle();
}
