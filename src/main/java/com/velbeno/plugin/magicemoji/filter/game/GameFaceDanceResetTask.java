/*
 * Wraps a call to dance.startGame() in a Runnable, so a restart can be queued and run later.
 */
package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceResetTask
    implements Runnable
{

    GameFaceDanceResetTask(GameFaceDance dance)
    {
        this.dance = dance;
    }

    @Override
    public void run()
    {
        dance.startGame();
    }

    final GameFaceDance dance;
}
