package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceEffectSpawner
    implements org.wysaid.d.b.c.b
{

    GameFaceDanceEffectSpawner(GameFaceDance gamefacedance, org.wysaid.h.a_2 texture)
    {
        dance = gamefacedance;
        image = texture;
    }

    @Override
    public void a(org.wysaid.d.b.d target, long l)
    {
        org.wysaid.g.e effect = org.wysaid.g.e.a(image, null, dance.spriteFilter.a, dance.spriteFilter.b, false);
        effect.a(5, 3, 15);
        effect.a(0);
        org.wysaid.d.b.d effectSprite = new org.wysaid.d.b.d(effect, 420F, 420F);
        // The divisors 5 and 3 match the first two arguments passed to effect.a. An image.b of 500
        // gives 100.
        effectSprite.a(image.b / 5F, image.c / 3F);
        effectSprite.c(240F, 75F);
        // nextFloat is in [0, 1), so this value lies in [0, π).
        effectSprite.c((float)(dance.random.nextFloat() * 3.141592653589793D));
        effectSprite.a(20F, 15).a(new GameFaceDanceEffectListener(this, effectSprite));
        effectSprite.f();
        dance.overlay.a(effectSprite, 10);
    }

    final GameFaceDance dance;
    final org.wysaid.h.a_2 image;
}
