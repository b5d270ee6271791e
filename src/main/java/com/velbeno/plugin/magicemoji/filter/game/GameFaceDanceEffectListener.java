package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDanceEffectSpawner

class GameFaceDanceEffectListener extends org.wysaid.d.a.h
{

    GameFaceDanceEffectListener(GameFaceDanceEffectSpawner gamefacedanceeffectspawner, org.wysaid.d.b.d target)
    {
        spawner = gamefacedanceeffectspawner;
        sprite = target;
    }

    /**
     * Both callbacks make the same call on the sprite built by the spawner, so the call happens
     * whichever one fires.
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

    final org.wysaid.d.b.d sprite;
    final GameFaceDanceEffectSpawner spawner;
}
