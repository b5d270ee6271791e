package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDanceIntroSequence

class GameFaceDanceIntroScaleListener extends org.wysaid.d.a.h
{

    GameFaceDanceIntroScaleListener(GameFaceDanceIntroSequence gamefacedanceintrosequence)
    {
        sequence = gamefacedanceintrosequence;
    }

    /**
     * Both callbacks pass 1.0 to scoreText.d, so scoreText ends at the same value whichever one
     * fires.
     */
    @Override
    public void a(org.wysaid.d.a.c animation)
    {
        sequence.dance.scoreText.d(1.0F);
    }

    @Override
    public void b(org.wysaid.d.a.c animation)
    {
        sequence.dance.scoreText.d(1.0F);
    }

    final GameFaceDanceIntroSequence sequence;
}
