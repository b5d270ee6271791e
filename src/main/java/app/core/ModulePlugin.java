/*
 * Abstract singleton module that adds three hooks for subclasses: creation, moving to the
 * foreground and moving to the background.
 */
package app.core;

import com.kwai.sogame.annotation.AnnotationModulePlugin;

@AnnotationModulePlugin
public abstract class ModulePlugin extends SingletonModule {
    public abstract void onCreate();

    public abstract void onForeground();

    public abstract void onBackground();
}
