package me.leolin.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Interface for implementation of supported launchers.
 */
public interface Badger {

    /**
     * Get a list of supported Launchers.
     */
    List<String> getSupportLaunchers();


    /**
     * Send the badge count for the given component.
     */
    void executeBadge(Context context, final ComponentName componentName, int badgeCount) throws ShortcutBadgeException;


}
