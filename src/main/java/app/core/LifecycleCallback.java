/*
 * Declares start and stop callbacks for an implementer to receive.
 */
package app.core;

public interface LifecycleCallback {

    void onStart();

    void onStop();

}
