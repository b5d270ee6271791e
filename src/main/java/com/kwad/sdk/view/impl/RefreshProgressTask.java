/*
 * A Runnable that the handler runs to redraw its owner's progress bar from the current status.
 */
package com.kwad.sdk.view.impl;

class RefreshProgressTask implements Runnable {

    final AdVideoPlayendbar owner;

    RefreshProgressTask(AdVideoPlayendbar owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateProgressText(owner.progressBar);
    }
}
