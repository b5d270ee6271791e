/*
 * Contract for a view that supplies an Rx lifecycle transformer, reloads and releases.
 */
package app.core;

public interface LifecycleView {

    com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider();

    void reload();

    void release();

}
