/*
 * Queued by setViewSize. During the next onDraw it copies the captured size into the edition's
 * viewWidth and viewHeight, then calls refreshLayout so layout sees the new values.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

class ViewSizeTask implements Runnable {

    final GameFaceDanceSogameEdition edition;
    final int viewWidth;
    final int viewHeight;

    ViewSizeTask(GameFaceDanceSogameEdition edition, int w, int h) {
        this.edition = edition;
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public void run() {
        edition.viewWidth = viewWidth;
        edition.viewHeight = viewHeight;

        edition.refreshLayout();
    }
}
