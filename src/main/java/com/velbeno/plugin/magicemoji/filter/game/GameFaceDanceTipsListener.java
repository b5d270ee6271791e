package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceTipsListener
    implements org.wysaid.d.b.c.b
{

    GameFaceDanceTipsListener(GameFaceDance gamefacedance)
    {
        dance = gamefacedance;
    }

    /**
     * Scheduled callback; each firing calls c on levelTextSprite and ignores both arguments.
     */
    @Override
    public void a(org.wysaid.d.b.d target, long l)
    {
        dance.levelTextSprite.c();
    }

    final GameFaceDance dance;
}
