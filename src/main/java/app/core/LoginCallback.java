/*
 * Tells a waiting caller that the shared AV context started successfully.
 */
package app.core;

public interface LoginCallback {

    public void onSuccess();
}
