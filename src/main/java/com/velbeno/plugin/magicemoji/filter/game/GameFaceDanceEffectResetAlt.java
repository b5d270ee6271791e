package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceEffectResetAlt extends org.wysaid.d.a.h
{

    GameFaceDanceEffectResetAlt(GameFaceDance gamefacedance, org.wysaid.g.e target)
    {
        dance = gamefacedance;
        effect = target;
    }

    /**
     * Same as GameFaceDanceEffectReset: either callback passes 0 to effect.a on the captured
     * effect.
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
