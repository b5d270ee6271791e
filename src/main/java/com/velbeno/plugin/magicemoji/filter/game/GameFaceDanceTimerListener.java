package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceTimerListener
    implements org.wysaid.d.b.c.b
{

    GameFaceDanceTimerListener(GameFaceDance gamefacedance)
    {
        dance = gamefacedance;
    }

    /**
     * Scheduled callback; each firing calls c on levelBgSprite and ignores both arguments.
     */
    @Override
    public void a(org.wysaid.d.b.d target, long l)
    {
        dance.levelBgSprite.c();
    }

    final GameFaceDance dance;
}
