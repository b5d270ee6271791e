package app.core;

/**
 * Single-method callback asking the owner to refresh its content.
 */
public interface RefreshCallback {
    void onRefresh();
}
