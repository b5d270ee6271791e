/*
 * Event object that carries the list position of the item to update.
 */
package com.kwai.sogame.subbus.feed.event;

//泡泡更新 更新item index
public class FeedPositionEvent {

    public int position;

    public FeedPositionEvent(int position) {
        this.position = position;
    }
}
