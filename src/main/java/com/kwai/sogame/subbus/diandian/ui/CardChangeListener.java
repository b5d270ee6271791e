/*
 * Callbacks for a card sliding in or out, given its id and a direct flag.
 */
package com.kwai.sogame.subbus.diandian.ui;

public interface CardChangeListener {

    void onSlideIn(int givenId, boolean direct);

    void onSlideOut(int givenId, boolean direct);
}
