package com.velbeno.gifshow.magicemoji;

/**
 * A filter with a lighter mode for weak devices.
 */
public interface DowngradeFilter {
    void setDowngradeEnable(boolean downgradeEnable);
}
