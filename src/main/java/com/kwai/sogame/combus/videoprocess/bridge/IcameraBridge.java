/*
 * Host callbacks that show or hide the no-face tip.
 */
package com.kwai.sogame.combus.videoprocess.bridge;

public interface IcameraBridge {

    void showNoFaceTip();
    void hideNoFaceTip();
}
