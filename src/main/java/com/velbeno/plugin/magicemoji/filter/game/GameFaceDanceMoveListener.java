package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceMoveListener extends org.wysaid.d.a.h
{

    GameFaceDanceMoveListener(GameFaceDance gamefacedance, float x, float y)
    {
        dance = gamefacedance;
        startX = x;
        startY = y;
    }

    /**
     * Both callbacks make the same two calls with the coordinates captured at construction. Stage
     * ends in the same state whichever one fires.
     */
    @Override
    public void a(org.wysaid.d.a.c animation)
    {
        dance.stage.c(startX, startY);
        dance.stage.e(1.0F, 1.0F);
    }

    @Override
    public void b(org.wysaid.d.a.c animation)
    {
        dance.stage.c(startX, startY);
        dance.stage.e(1.0F, 1.0F);
    }

    final GameFaceDance dance;
    final float startX;
    final float startY;
}
