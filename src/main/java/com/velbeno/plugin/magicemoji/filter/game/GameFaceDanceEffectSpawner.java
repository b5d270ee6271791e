/*
 * Plays a one-shot effect. The texture is cut into a 5 by 3 grid of 15 frames and shown on a 420
 * by 420 sprite at a fixed point with a random rotation. The sprite runs through the frames and is
 * added to the overlay. A GameFaceDanceEffectListener detaches it when the animation ends or
 * stops.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.Material;
import app.core.SpriteListener;
import app.core.SpriteNode;
import app.core.TextureInfo;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceEffectSpawner
    implements SpriteListener.ActionStartListener
{

    GameFaceDanceEffectSpawner(GameFaceDance dance, TextureInfo texture)
    {
        this.dance = dance;
        image = texture;
    }

    @Override
    public void onActionStart(SpriteNode target, long l)
    {
        // Each firing builds a new Material and a new sprite, so several effects can be on screen
        // at once.
        Material effect = Material.fromTexture(image, null, dance.spriteFilter.first, dance.spriteFilter.second, false);
        effect.setFrameGrid(5, 3, 15);
        effect.showFrame(0);
        SpriteNode effectSprite = new SpriteNode(effect, 420F, 420F);
        // The divisors 5 and 3 match the first two arguments passed to effect.setFrameGrid. An image.width of 500
        // gives 100.
        effectSprite.setTextureSize(image.width / 5F, image.height / 3F);
        effectSprite.setPosition(240F, 75F);
        // nextFloat is in [0, 1), so the angle lies between 0 and just under π.
        effectSprite.setRotation((float)(dance.random.nextFloat() * 3.141592653589793D));
        effectSprite.animateFrames(20F, 15).setListener(new GameFaceDanceEffectListener(this, effectSprite));
        effectSprite.startAction();
        dance.overlay.addChildAt(effectSprite, 10);
    }

    final GameFaceDance dance;
    final TextureInfo image;
}
