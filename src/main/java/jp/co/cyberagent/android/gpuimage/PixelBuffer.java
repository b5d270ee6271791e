/*
 * Creates an offscreen EGL pbuffer surface with its own OpenGL ES 2 context, which shares objects
 * with a given context. create uses the calling thread's current context as the share context, and
 * makeCurrent binds the pbuffer on the calling thread. drawAndDestroy draws one frame through the
 * optional renderer, then releases the surface, context and display. On each EGL failure the
 * constructor logs and returns early, leaving the later fields unset.
 */
package jp.co.cyberagent.android.gpuimage;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class PixelBuffer {
    /**
     * Filled by chooseConfig; only the first entry is used.
     */
    EGLConfig[] configs;
    // 保存输出的宽高
    int width;
    int height;
    // EGL对象等
    EGL10 egl;
    EGLDisplay display;
    EGLConfig eglConfig;
    EGLContext eglContext;
    EGLSurface surface;
    // 绑定了eglContext的GL对象
    GL10 gl;
    /**
     * Package-visible hook; it is null by default, and then drawAndDestroy draws nothing.
     */
    GLSurfaceView.Renderer renderer = null;

    public PixelBuffer(EGLContext previousContext, int width, int height) {
        super();
        this.width = width;
        this.height = height;
        // The pbuffer size comes from these attributes; EGL_NONE ends each list.
        int[] attribList = new int[]{
                EGL10.EGL_WIDTH, this.width,
                EGL10.EGL_HEIGHT, this.height,
                EGL10.EGL_NONE
        };
        // Requests an OpenGL ES 2 context.
        int[] contextAttrs = new int[]
                {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                        EGL10.EGL_NONE
                };
        //1、获得EGL的实例
        egl = (EGL10) EGLContext.getEGL();
        //2、创建EGLDisplay
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY) {
            Log.e("PixelBuffer", "eglGetDisplay() returned error " + egl.eglGetError());
            return;
        }
        //3、初始化EGL egl.eglInitialize返回EGL版本号
        int[] version = new int[2];
        // version receives the major and minor EGL version.
        egl.eglInitialize(display, version);
        Log.d("PixelBuffer", "eglInitialize major: " + version[0] + " minor: " + version[1]);
        //4、选择配置Config
        eglConfig = chooseConfig();
        //5、创建EGLContext
        eglContext = egl.eglCreateContext(display, eglConfig, previousContext, contextAttrs);
        if (eglContext == EGL10.EGL_NO_CONTEXT) {
            Log.e("PixelBuffer", "eglCreateContext Failed!");
            return;
        }
        // 6、创建离屏的Pbuffer EGLSurface
        surface = egl.eglCreatePbufferSurface(display, eglConfig, attribList);
        if (surface == EGL10.EGL_NO_SURFACE) {
            Log.e("PixelBuffer", "无法创建surface!");
            return;
        }
        // The GL object belongs to the new context and is usable only after makeCurrent.
        gl = (GL10) eglContext.getGL();
    }

    /**
     * Must be called on a thread with a current EGL context, which becomes the share context;
     * otherwise a RuntimeException is thrown.
     */
    public static PixelBuffer create(int width, int height) {
        // 使用当前的上下文创建
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext context = egl.eglGetCurrentContext();
        if (context == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("无法获取上下文！");
        }
        return new PixelBuffer(context, width, height);
    }

    /**
     * Frees the EGL state of the calling thread, for a thread that is about to end.
     */
    public static void releaseThread() {
        android.opengl.EGL14.eglReleaseThread();
    }

    public boolean makeCurrent() {
        // The pbuffer serves as both the draw surface and the read surface.
        if (!egl.eglMakeCurrent(display, surface, surface, eglContext)) {
            Log.e("PixelBuffer", "eglMakeCurrent failed:" + egl.eglGetError());
            return false;
        }
        return true;
    }

    /**
     * Draws one frame with the renderer, if one is set, then releases everything. After this the
     * object cannot be made current again. Returns false when the context could not be made
     * current, so no frame was drawn.
     */
    public boolean drawAndDestroy() {
        // 这里调用一次回调将图片画在pixelBuffer上
        boolean current = makeCurrent();
        if (current && renderer != null) {
            renderer.onDrawFrame(gl);
        }
        // 释放pixelBuffer的EGL资源
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        // The context was unbound from this thread just before, so the surface and context can be
        // destroyed; afterwards the thread has no current context.
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, eglContext);
        egl.eglTerminate(display);
        // The handles are reset to the no-object values, so a later makeCurrent fails and returns
        // false.
        display = EGL10.EGL_NO_DISPLAY;
        surface = EGL10.EGL_NO_SURFACE;
        eglContext = EGL10.EGL_NO_CONTEXT;
        return current;
    }

    /**
     * Queries EGL twice: first for the number of configs with 8-bit RGBA, no depth or stencil and
     * ES 2 rendering, then for that many configs, and returns the first match.
     */
    private EGLConfig chooseConfig() {
        int[] attribList = {
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };
        //1、获取Config的个数
        int[] numConfigs = new int[1];
        egl.eglChooseConfig(display, attribList, null, 0, numConfigs);
        int configSize = numConfigs[0];
        //2、申请内存存储Config
        configs = new EGLConfig[configSize];
        egl.eglChooseConfig(display, attribList, configs, configSize, numConfigs);
        //3、选择第一个
        return configs[0];
    }
}
