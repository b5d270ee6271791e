package com.kwai.sogame.combus.data;

/**
 * One entry of a share panel: the target platform ("wechat", "moments", "qq", "qzone"), the label
 * shown under it (null for icon-only panels) and its icon.
 */
public class ShareItem {

    private final String platform;
    private final String name;
    private final int iconResId;

    public ShareItem(String platform, String name, int iconResId) {
        this.platform = platform;
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getPlatform() {
        return platform;
    }

    /** The platform, under the name the share adapters use. */
    public String getType() {
        return platform;
    }

    /** The platform, as the tag that identifies the entry's view. */
    public String getUniId() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getIconRes() {
        return iconResId;
    }
}
