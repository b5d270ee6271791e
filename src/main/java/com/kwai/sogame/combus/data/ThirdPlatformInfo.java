/*
 * Read-only holder for a third-party platform's key, display name and icon resource id, all set
 * once in the constructor.
 */
package com.kwai.sogame.combus.data;

public class ThirdPlatformInfo {
    private String key;
    private String name;
    private int iconResId;

    public ThirdPlatformInfo(String key, String name, int iconResId) {
        this.key = key;
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
