package com.kwai.sogame.combus.kcard.state;

/**
 * Sticky request to offer the free-flow card dialog on the main screen; the main screen removes it
 * once the dialog is shown.
 */
public class KcardPopupEvent {

    private final boolean show;

    public KcardPopupEvent(boolean show) {
        this.show = show;
    }

    public boolean shouldShow() {
        return show;
    }
}
