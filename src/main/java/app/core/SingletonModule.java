/*
 * Abstract base for annotated singleton modules: each one is set up with the Application in
 * initialize and torn down in destroy.
 */
package app.core;

import android.app.Application;

import com.kwai.sogame.annotation.AnnotationSingleton;

@AnnotationSingleton
public abstract class SingletonModule {
    public abstract void initialize(Application application);

    public abstract void destroy();
}
