/*
 * Advances the audio view's voice icon by one frame, then schedules the view's animator runnable
 * again 400 ms later, so the frames keep cycling.
 */
package com.kwai.sogame.subbus.feed.ui;

class AudioAnimationTask implements Runnable {

    FeedAudioView audioView;

    AudioAnimationTask(FeedAudioView feedAudioView) {
        this.audioView = feedAudioView;
    }

    @Override
    public void run() {
        audioView.voiceIcon.setImageResource(audioView.getFrameRes(++audioView.frameIndex));
        // Clearing queued copies first leaves exactly one pending run, so repeated triggers cannot
        // speed up the frame rate.
        audioView.removeCallbacks(audioView.animator);
        audioView.postDelayed(audioView.animator, 400L);
    }
}
