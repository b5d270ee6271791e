package com.kwai.sogame.subbus.playstation.facemagic.posedance;

// restores the score text scale when the pulse animation ends
class ScaleEndAction extends org.wysaid.c.a.i {
    final PoseGameCoverFilter filter;

    ScaleEndAction(PoseGameCoverFilter filter) {
        this.filter = filter;
    }

    @Override
    public void a(org.wysaid.c.a.c action) {
        // Sets the scale back to 1 so the text ends at normal size however the pulse stops.
        filter.scoreText.f(1, 1);
    }
}
