package com.kwai.sogame.combus.event;

/**
 * Posted before a screen sends the user to another tab of the main screen.
 */
public class TabChangeEvent extends FlagEvent {

    public TabChangeEvent(boolean flag) {
        super(flag);
    }
}
