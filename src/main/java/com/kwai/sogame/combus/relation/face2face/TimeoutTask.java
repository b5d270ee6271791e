/*
 * Runs after the wait delay and switches the screen to failure only if it is still waiting in
 * state 0.
 */
package com.kwai.sogame.combus.relation.face2face;

class TimeoutTask implements Runnable {
    final Face2FaceMatchActivity activity;

    TimeoutTask(Face2FaceMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.state == 0) {
            activity.showFailure();
        }
    }
}
