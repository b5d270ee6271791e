/*
 * Runs the face-dance beat loop. Each firing spawns a face for the pending beat value, finds the
 * next beat time still ahead of the scene clock, and schedules itself again for that delay.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.SpriteListener;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceBeatScheduler
    implements SpriteListener.ActionStartListener
{

    GameFaceDanceBeatScheduler(GameFaceDance dance, int beats[])
    {
        this.dance = dance;
        nextBeat = beats;
    }

    @Override
    public void onActionStart(SpriteNode target, long l)
    {
        // The loop ends here when the dance is finished or the pending value is zero or below.
        if(dance.finished || nextBeat[0] <= 0)
        {
            dance.finished = true;
            dance.showReport();
            return;
        }
        dance.spawnFace(nextBeat[0]);
        long now = dance.scene.getElapsedTime();
        int i = 0;
        long delay;
        // beat holds pairs of (time, value); find the next upcoming one
        do
        {
            // The scan stops once no full (time, value) pair remains at i. For a 4-element array,
            // pairs at 0 and 2 are checked, and then i = 4 ends the scan.
            if(i >= dance.config.beat.length - 1)
            {
                delay = 0L;
                break;
            }
            // With now 1500 and beat {1000, 3, 2000, 5}, the pair at 0 is already past. The pair
            // at 2 gives a delay of 500 and a next value of 5.
            if(now < dance.config.beat[i])
            {
                delay = dance.config.beat[i] - now;
                nextBeat[0] = dance.config.beat[i + 1];
                break;
            }
            i += 2;
        } while(true);
        // After the last beat, the scheduler waits one second with value 0, so the next firing
        // shows the report.
        if(delay == 0L)
        {
            delay = 1000L;
            nextBeat[0] = 0;
        }
        dance.scene.schedule(null, this, delay);
    }

    final GameFaceDance dance;
    /**
     * Only element 0 is read or written, and it is rewritten in place on each firing.
     */
    final int nextBeat[];
}
