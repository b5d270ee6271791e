/*
 * Lifecycle-bound view whose input can be switched on for owners.
 */
package app.core;

public interface ChatRoomThemeView extends LifecycleProvider {

    void setInputEnabled(boolean isOwner);
}
