/*
 * Carries a tab number and whether the title bar divider should show for it.
 */
package com.kwai.sogame.combus.event;

public class MainTitleBarDivideEvent {
    public int tab;
    public boolean show;

    public MainTitleBarDivideEvent(int tab, boolean show) {
        this.tab = tab;
        this.show = show;
    }
}
