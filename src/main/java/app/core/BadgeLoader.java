/*
 * Callback contract for reporting the badge count loaded for one game id.
 */
package app.core;

public interface BadgeLoader {

    void onBadgeLoaded(String gameId, int count);
}
