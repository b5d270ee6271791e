package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceSpriteRemover extends org.wysaid.d.a.h
{

    GameFaceDanceSpriteRemover(GameFaceDance gamefacedance, org.wysaid.d.b.d target)
    {
        dance = gamefacedance;
        sprite = target;
    }

    /**
     * Calls c before handing the sprite to recycleFaceSprite. Only a is overridden here, not b.
     */
    @Override
    public void a(org.wysaid.d.a.c animation)
    {
        sprite.c();
        dance.recycleFaceSprite(sprite);
    }

    final GameFaceDance dance;
    final org.wysaid.d.b.d sprite;
}
