/*
 * Carries whether the main fragment's drawer is open, in one public flag.
 */
package com.kwai.sogame.combus.event;

public class MainFragmentDrawerEvent {
    public boolean isOpen;

    public MainFragmentDrawerEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
