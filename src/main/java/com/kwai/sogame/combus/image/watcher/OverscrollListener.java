/*
 * Callbacks for swipes that go past the first or the last page of the watcher's pager.
 */
package com.kwai.sogame.combus.image.watcher;

public interface OverscrollListener {

    void onFirstPageOverscroll();

    void onLastPageOverscroll();
}
