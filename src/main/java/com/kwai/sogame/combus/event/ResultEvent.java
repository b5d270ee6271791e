/*
 * Carries no data, so receivers can react only to its type.
 */
package com.kwai.sogame.combus.event;

public class ResultEvent {

    public ResultEvent() {
    }
}
