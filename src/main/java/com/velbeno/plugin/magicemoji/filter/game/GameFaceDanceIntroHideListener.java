package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDanceIntroSequence

class GameFaceDanceIntroHideListener
    implements org.wysaid.d.b.c.b
{

    GameFaceDanceIntroHideListener(GameFaceDanceIntroSequence gamefacedanceintrosequence)
    {
        sequence = gamefacedanceintrosequence;
    }

    @Override
    public void a(org.wysaid.d.b.d target, long l)
    {
        // c is called while the reference is still held. The field is then cleared, so tipsSprite
        // is null afterwards.
        sequence.dance.tipsSprite.c();
        sequence.dance.tipsSprite = null;
    }

    final GameFaceDanceIntroSequence sequence;
}
