package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceEffectReset extends org.wysaid.d.a.h
{

    GameFaceDanceEffectReset(GameFaceDance gamefacedance, org.wysaid.g.e target)
    {
        dance = gamefacedance;
        effect = target;
    }

    /**
     * Both callbacks pass 0 to effect.a, so the effect ends at the same setting whichever one
     * fires.
     */
    @Override
    public void a(org.wysaid.d.a.c animation)
    {
        effect.a(0);
    }

    @Override
    public void b(org.wysaid.d.a.c animation)
    {
        effect.a(0);
    }

    final GameFaceDance dance;
    final org.wysaid.g.e effect;
}
