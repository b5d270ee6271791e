/*
 * Handles a click on the node by calling reset on the edition's callback.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

class PeerProfileClickListener implements org.wysaid.c.b.n {
    final GameFaceDanceSogameEdition edition;

    PeerProfileClickListener(GameFaceDanceSogameEdition edition) {
        this.edition = edition;
    }

    @Override
    public boolean a(org.wysaid.c.b.j node) {
        // Returns true only when a callback exists; with a null callback nothing runs and false is
        // returned.
        if (edition.callback != null) {
            edition.callback.reset();
            return true;
        }
        return false;
    }
}
