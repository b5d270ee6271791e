package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceSpriteListener extends org.wysaid.d.a.h
{

    GameFaceDanceSpriteListener(GameFaceDance gamefacedance, org.wysaid.d.b.d target)
    {
        dance = gamefacedance;
        sprite = target;
    }

    /**
     * Both callbacks make the same call on the captured sprite, so the call happens whichever one
     * fires.
     */
    @Override
    public void a(org.wysaid.d.a.c animation)
    {
        sprite.c();
    }

    @Override
    public void b(org.wysaid.d.a.c animation)
    {
        sprite.c();
    }

    final GameFaceDance dance;
    final org.wysaid.d.b.d sprite;
}
