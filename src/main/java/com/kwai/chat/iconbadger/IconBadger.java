package com.kwai.chat.iconbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Sets the count badge on a launcher's app icon.
 */
public interface IconBadger {
    /**
     * List of known launchers that we support.
     */
    public List<String> getLauncherNames();

    /**
     * Badge count is the value we want to display on the icon.
     *
     * @param badgeCount the value we want to display on the icon.
     */
    public void setBadgeCount(Context context, ComponentName launcherComponentName,
                                        int badgeCount) throws IconBadgeException;
}
