/*
 * Carries one title string in a public, mutable field.
 */
package com.kwai.sogame.combus.event;

public class TitleEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
