package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.util.ArrayDeque;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * GL state helpers for code that draws into its own targets and must leave the caller's state as
 * it found it. Each stack is per thread, since GL state belongs to the thread's current context.
 * pushFramebuffer()/popFramebuffer() save and restore the bound framebuffer and the viewport,
 * pushViewport()/popViewport() the viewport alone, and pushEglState()/popEglState() the EGL
 * context, display and surfaces made current.
 */
public class VPOpenGlUtils {

    private static final ThreadLocal<ArrayDeque<int[]>> FRAMEBUFFERS = new ThreadLocal<ArrayDeque<int[]>>() {
        @Override
        protected ArrayDeque<int[]> initialValue() {
            return new ArrayDeque<int[]>();
        }
    };
    private static final ThreadLocal<ArrayDeque<int[]>> VIEWPORTS = new ThreadLocal<ArrayDeque<int[]>>() {
        @Override
        protected ArrayDeque<int[]> initialValue() {
            return new ArrayDeque<int[]>();
        }
    };
    private static final ThreadLocal<ArrayDeque<Object[]>> EGL_STATES = new ThreadLocal<ArrayDeque<Object[]>>() {
        @Override
        protected ArrayDeque<Object[]> initialValue() {
            return new ArrayDeque<Object[]>();
        }
    };

    private VPOpenGlUtils() {
    }

    /**
     * Saves the bound framebuffer and the viewport.
     */
    public static void pushFramebuffer() {
        int[] framebuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, framebuffer, 0);
        FRAMEBUFFERS.get().push(framebuffer);
        pushViewport();
    }

    /**
     * Binds the framebuffer and sets the viewport saved by the matching pushFramebuffer(). Without one, it does
     * nothing.
     */
    public static void popFramebuffer() {
        int[] framebuffer = FRAMEBUFFERS.get().poll();
        if (framebuffer == null) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        popViewport();
    }

    public static void pushViewport() {
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        VIEWPORTS.get().push(viewport);
    }

    public static void popViewport() {
        int[] viewport = VIEWPORTS.get().poll();
        if (viewport != null) {
            GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        }
    }

    /**
     * Saves the EGL context and surfaces current on this thread.
     */
    public static void pushEglState() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGL_STATES.get().push(new Object[]{
                egl.eglGetCurrentDisplay(),
                egl.eglGetCurrentSurface(EGL10.EGL_DRAW),
                egl.eglGetCurrentSurface(EGL10.EGL_READ),
                egl.eglGetCurrentContext()});
    }

    /**
     * Makes the EGL state saved by the matching pushEglState() current again.
     */
    public static void popEglState() {
        Object[] state = EGL_STATES.get().poll();
        if (state == null) {
            return;
        }
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = (EGLDisplay) state[0];
        if (display == null || display == EGL10.EGL_NO_DISPLAY) {
            return;
        }
        egl.eglMakeCurrent(display, (EGLSurface) state[1], (EGLSurface) state[2], (EGLContext) state[3]);
    }

    /**
     * Uploads pixels into usedTexId, or into a new linear, edge-clamped texture when usedTexId is
     * OpenGlUtils.NO_TEXTURE or 0.
     *
     * @return the texture id
     */
    public static int loadTexture(Buffer pixels, int width, int height, int format, int type, int usedTexId) {
        int texture = usedTexId;
        if (texture == OpenGlUtils.NO_TEXTURE || texture == 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texture = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, type, pixels);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, format, type, pixels);
        }
        return texture;
    }
}
