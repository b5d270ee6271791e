/*
 * Keeps EGL environments that callers hand back, so one with the same width and height can be
 * reused instead of rebuilt. recycleContext detaches a context from the current thread and stores
 * it. acquireContext takes out a matching one, then releases every other stored context along with
 * its renderer's resources. When nothing matched, it builds a fresh environment with a
 * CameraRenderer. releaseAll frees whatever is still stored.
 */
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;

/**
 * 管理EglContext对象
 */
public class EglContextCache {

    /**
     * Contexts parked by recycleContext; each acquireContext call leaves this list empty.
     */
    List<EglEnvironment> contexts = new ArrayList<EglEnvironment>();

    /**
     * 如果宽高的上下文存在则返回，否则创建并初始化一个
     */
    public EglEnvironment acquireContext(int width, int height) {

        // Example: with 640x480 and 1280x720 cached and a request for 1280x720, the 1280x720 entry
        // is reinitialized and taken out, then the 640x480 one is released.
        EglEnvironment result = null;
        for (int i = 0; i < contexts.size(); i++) {
            EglEnvironment context = contexts.get(i);
            if (context.width == width && context.height == height) {
                result = contexts.get(i);
                result.initialize();
                // Removing the match before breaking keeps the returned context out of the release
                // loop below.
                contexts.remove(i);
                break;
            }
        }

        // Every other cached context is released
        for (int i = 0; i < contexts.size(); i++) {
            EglEnvironment context = contexts.get(i);

            // The cast requires every cached renderer to be a BaseRenderer; any other type throws
            // ClassCastException.
            BaseRenderer renderer = (BaseRenderer) context.renderer;
            renderer.releaseResources();
            context.release();
        }
        contexts.clear();

        if (result == null) {

            // Reached only on a miss, including an empty cache.
            CameraRenderer renderer = new CameraRenderer();
            result = new EglEnvironment(width, height);
            result.initialize();
            result.setRenderer(renderer);
        }
        return result;
    }

    /**
     * Detaches the context from the current thread and caches it.
     *
     * @param context
     */
    public void recycleContext(EglEnvironment context) {
        // Unbinding the context from this thread before caching it lets a later acquireContext
        // make it current again.
        context.egl.eglMakeCurrent(context.eglDisplay, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        contexts.add(context);
    }

    /**
     * Frees every cached context and its renderer's resources, leaving the cache empty.
     */
    public void releaseAll() {
        for (int i = 0; i < contexts.size(); i++) {
            EglEnvironment context = contexts.get(i);

            BaseRenderer renderer = (BaseRenderer) context.renderer;
            renderer.releaseResources();

            context.release();
        }
        contexts.clear();
    }
}
