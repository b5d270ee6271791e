package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceSpriteFadeListener extends org.wysaid.d.a.h
{

    GameFaceDanceSpriteFadeListener(GameFaceDance gamefacedance, org.wysaid.d.b.d target)
    {
        dance = gamefacedance;
        sprite = target;
    }

    /**
     * Unlike GameFaceDanceSpriteRemover, this also removes the sprite from faceSprites after
     * recycling it.
     */
    @Override
    public void a(org.wysaid.d.a.c animation)
    {
        sprite.c();
        dance.recycleFaceSprite(sprite);
        dance.faceSprites.remove(sprite);
    }

    final GameFaceDance dance;
    final org.wysaid.d.b.d sprite;
}
