/*
 * Callback interface with a single no-argument completion method.
 */
package app.core;

public interface KsSyncCallback {
    void onComplete();
}
