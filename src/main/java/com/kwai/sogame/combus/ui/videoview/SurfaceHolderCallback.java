/*
 * Keeps the latest SurfaceHolder state and passes each surface lifecycle callback to every
 * registered SurfaceConsumer, wrapping the holder in a new SurfaceRenderTarget for each event. A
 * consumer added after the surface exists still gets the created and changed calls replayed. The
 * view is held weakly, so targets carry a null view once it has been collected.
 */
package com.kwai.sogame.combus.ui.videoview;

import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SurfaceHolderCallback implements SurfaceHolder.Callback {
    private boolean surfaceReady;
    private SurfaceHolder surfaceHolder;
    private int format;
    private int width;
    private int height;
    /**
     * Used as a set, with each key mapped to itself. A concurrent map lets consumers be added
     * while a callback is iterating, without a ConcurrentModificationException.
     */
    private Map<SurfaceConsumer, Object> consumers = new ConcurrentHashMap();
    private WeakReference<SurfaceRenderView> viewRef;

    public SurfaceHolderCallback(@NonNull SurfaceRenderView view) {
        this.viewRef = new WeakReference(view);
    }

    /**
     * Replays the current state to the new consumer: created if a holder exists, then changed if
     * surfaceChanged has run. For example, after surfaceChanged(fmt, 1080, 1920) the consumer gets
     * onSurfaceCreated(t, 1080, 1920) and then onSurfaceChanged(t, fmt, 1080, 1920), both with the
     * same target t.
     */
    public void addConsumer(@NonNull SurfaceConsumer consumer) {
        this.consumers.put(consumer, consumer);
        SurfaceRenderTarget createdTarget = null;
        SurfaceRenderTarget callbackTarget;
        if (this.surfaceHolder != null) {
            callbackTarget = createdTarget = new SurfaceRenderTarget((SurfaceRenderView) this.viewRef.get(), this.surfaceHolder);
            consumer.onSurfaceCreated(callbackTarget, this.width, this.height);
        }

        if (this.surfaceReady) {
            callbackTarget = null == createdTarget ? new SurfaceRenderTarget((SurfaceRenderView) this.viewRef.get(), this.surfaceHolder) : createdTarget;
            consumer.onSurfaceChanged(callbackTarget, this.format, this.width, this.height);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Format and size are unknown until surfaceChanged runs, so they are reset here and
        // consumers are told 0 by 0.
        this.surfaceHolder = holder;
        this.surfaceReady = false;
        this.format = 0;
        this.width = 0;
        this.height = 0;
        SurfaceRenderTarget target = new SurfaceRenderTarget((SurfaceRenderView) this.viewRef.get(), this.surfaceHolder);
        Iterator iterator = this.consumers.keySet().iterator();

        while (iterator.hasNext()) {
            SurfaceConsumer consumer = (SurfaceConsumer) iterator.next();
            consumer.onSurfaceCreated(target, 0, 0);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Consumers receive a target whose holder is null.
        this.surfaceHolder = null;
        this.surfaceReady = false;
        this.format = 0;
        this.width = 0;
        this.height = 0;
        SurfaceRenderTarget target = new SurfaceRenderTarget((SurfaceRenderView) this.viewRef.get(), this.surfaceHolder);
        Iterator iterator = this.consumers.keySet().iterator();

        while (iterator.hasNext()) {
            SurfaceConsumer consumer = (SurfaceConsumer) iterator.next();
            consumer.onSurfaceDestroyed(target);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceHolder = holder;
        this.surfaceReady = true;
        this.format = format;
        this.width = width;
        this.height = height;
        SurfaceRenderTarget target = new SurfaceRenderTarget((SurfaceRenderView) this.viewRef.get(), this.surfaceHolder);
        Iterator iterator = this.consumers.keySet().iterator();

        while (iterator.hasNext()) {
            SurfaceConsumer consumer = (SurfaceConsumer) iterator.next();
            consumer.onSurfaceChanged(target, format, width, height);
        }

    }
}
