package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceStopListener
    implements org.wysaid.d.b.c.b
{

    GameFaceDanceStopListener(GameFaceDance gamefacedance)
    {
        dance = gamefacedance;
    }

    /**
     * Scheduled callback that restarts the game through startGame and ignores both arguments.
     */
    @Override
    public void a(org.wysaid.d.b.d target, long l)
    {
        dance.startGame();
    }

    final GameFaceDance dance;
}
