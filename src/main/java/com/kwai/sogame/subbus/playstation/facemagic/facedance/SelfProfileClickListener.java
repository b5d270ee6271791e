/*
 * Handles a click on the node by calling dismissProgressInternal on the edition's callback.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

class SelfProfileClickListener implements org.wysaid.c.b.n {
    final GameFaceDanceSogameEdition edition;

    SelfProfileClickListener(GameFaceDanceSogameEdition edition) {
        this.edition = edition;
    }

    @Override
    public boolean a(org.wysaid.c.b.j node) {
        // With a null callback nothing is called and false is returned; otherwise the result is
        // true.
        if (edition.callback != null) {
            edition.callback.dismissProgressInternal();
            return true;
        }
        return false;
    }
}
