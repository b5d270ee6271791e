package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceIntroSequence
    implements org.wysaid.d.b.c.b
{

    GameFaceDanceIntroSequence(GameFaceDance gamefacedance, org.wysaid.d.b.d target)
    {
        dance = gamefacedance;
        sprite = target;
    }

    @Override
    public void a(org.wysaid.d.b.d target, long l)
    {
        // The hide listener is scheduled with the same 500 used for tipsSprite. After it runs,
        // tipsSprite is null.
        dance.tipsSprite.a(org.wysaid.d.b.b.b(500L));
        dance.scene.a(null, new GameFaceDanceIntroHideListener(this), 500L);
        sprite.a(org.wysaid.d.b.b.a(1000L));
        dance.scoreText.a(org.wysaid.d.b.b.a(500L).a(new GameFaceDanceIntroScaleListener(this)));
    }

    final GameFaceDance dance;
    final org.wysaid.d.b.d sprite;
}
