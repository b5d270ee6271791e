package com.kwai.sogame;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.hardware.display.VirtualDisplayConfig;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Surface;
import android.view.View;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The phone's screen capture, the system's part of it: its consent dialog (the activity that
 * MediaProjectionManager.createScreenCaptureIntent names), where the user taps "Start now" and the app gets
 * the projection's token, and the projection itself: a virtual display made through it mirrors the
 * phone's screen, as the system's compositor does, by drawing the window on top into the display's
 * surface at the display's rate for as long as the display and the projection last. The host has none of
 * these (its media projection service is absent and its virtual displays show nothing).
 */
public final class HostScreenCapture {

    /** The mirror's frame rate (the system composes a mirrored display at its own rate). */
    static final int FRAMES_PER_SECOND = 10;

    private HostScreenCapture() {
    }

    /** Whether an activity request is the system's screen-capture consent dialog. */
    public static boolean isConsent(Context context, Intent request) {
        ComponentName dialog = ((MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent().getComponent();
        return dialog != null && dialog.equals(request.getComponent());
    }

    /** The dialog's answer when the user taps "Start now": the projection's token, as the system hands it. */
    public static Intent startNow() {
        Intent data = new Intent();
        data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Projection());
        return data;
    }

    /** The system's side of one projection: started by the app's MediaProjection, stopped by either. */
    static final class Projection extends IMediaProjection.Stub {
        private IMediaProjectionCallback callback;
        private boolean stopped;

        @Override
        public void start(IMediaProjectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void stop() throws RemoteException {
            if (stopped) {
                return;
            }
            stopped = true;
            System.out.println("== the screen capture stops");
            if (callback != null) {
                callback.onStop();
            }
        }

        @Override
        public boolean canProjectAudio() {
            return false;
        }

        @Override
        public boolean canProjectVideo() {
            return true;
        }

        @Override
        public boolean canProjectSecureVideo() {
            return false;
        }

        @Override
        public int applyVirtualDisplayFlags(int flags) {
            return flags;
        }

        @Override
        public void registerCallback(IMediaProjectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void unregisterCallback(IMediaProjectionCallback callback) {
        }

        @Override
        public android.app.ActivityOptions.LaunchCookie getLaunchCookie() {
            return null;
        }

        @Override
        public int getTaskId() {
            return -1;
        }

        @Override
        public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie cookie) {
        }

        @Override
        public void setTaskId(int taskId) {
        }

        @Override
        public boolean isValid() {
            return !stopped;
        }

        @Override
        public void notifyVirtualDisplayCreated(int displayId) {
        }
    }

    /** The display manager: a virtual display made through a projection of this host mirrors the screen. */
    @Implements(DisplayManager.class)
    public static class Displays extends ShadowDisplayManager {
        @RealObject
        private DisplayManager real;

        @Implementation
        protected VirtualDisplay createVirtualDisplay(MediaProjection projection, VirtualDisplayConfig config,
                                                      VirtualDisplay.Callback callback, Handler handler) {
            VirtualDisplay display = reflector(DisplayManagerReflector.class, real)
                    .createVirtualDisplay(projection, config, callback, handler);
            if (projection != null && projection.getProjection() instanceof Projection && config.getSurface() != null) {
                System.out.println("== the screen capture mirrors the screen into " + config.getName() + " ("
                        + config.getWidth() + "x" + config.getHeight() + ")");
                new Mirror((Projection) projection.getProjection(), display, config).run();
            }
            return display;
        }
    }

    /** Draws the window on top into the display's surface, a frame each 1/FRAMES_PER_SECOND s. */
    private static final class Mirror implements Runnable {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Projection projection;
        private final VirtualDisplay display;
        private final VirtualDisplayConfig config;
        private int frames;

        Mirror(Projection projection, VirtualDisplay display, VirtualDisplayConfig config) {
            this.projection = projection;
            this.display = display;
            this.config = config;
        }

        @Override
        public void run() {
            Surface surface = display.getSurface();
            if (projection.stopped || surface == null || !surface.isValid()) {
                System.out.println("== the screen capture gave " + frames + " frames");
                return;
            }
            View screen = topWindow();
            if (screen != null && screen.getWidth() > 0 && screen.getHeight() > 0) {
                Canvas canvas = surface.lockCanvas(null);
                canvas.scale(config.getWidth() / (float) screen.getWidth(), config.getHeight() / (float) screen.getHeight());
                screen.draw(canvas);
                surface.unlockCanvasAndPost(canvas);
                frames++;
            }
            main.postDelayed(this, 1000 / FRAMES_PER_SECOND);
        }

        /** The last window that the window manager added and that is shown: the screen's top. */
        private static View topWindow() {
            Object global = ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
            List<View> views = ReflectionHelpers.getField(global, "mViews");
            for (int i = views.size() - 1; i >= 0; i--) {
                if (views.get(i).isShown()) {
                    return views.get(i);
                }
            }
            return null;
        }
    }

    @ForType(DisplayManager.class)
    interface DisplayManagerReflector {
        @Direct
        VirtualDisplay createVirtualDisplay(MediaProjection projection, VirtualDisplayConfig config,
                                            VirtualDisplay.Callback callback, Handler handler);
    }
}
