/*
 * Export settings with empty-string, false and zero defaults, plus the lock-guarded done flag,
 * peak and name inherited from LockedState.
 */
package com.kwai.ksvideorendersdk;

public class ExportParams extends LockedState {
    public String title = "";
    public String subtitle = "";
    public String outputPath = "";
    public boolean enabled = false;
    public int width = 0;
    public int height = 0;
}
