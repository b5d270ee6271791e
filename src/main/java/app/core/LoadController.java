/*
 * Starts and stops a load and reports to the LoadCallback given through setCallback.
 */
package app.core;

public interface LoadController {

    void setCallback(LoadCallback callback);

    void start();

    void stop();
}
