/*
 * Handles the end of a face sprite's fade. The sprite is detached, passed to recycleFaceSprite,
 * and removed from faceSprites. Only onActionEnd is handled, so a stopped fade does none of this.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.ActionListener;
import app.core.ActionQueue;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceSpriteFadeListener extends ActionListener
{

    GameFaceDanceSpriteFadeListener(GameFaceDance dance, SpriteNode target)
    {
        this.dance = dance;
        sprite = target;
    }

    @Override
    public void onActionEnd(ActionQueue animation)
    {
        sprite.detach();
        dance.recycleFaceSprite(sprite);
        dance.faceSprites.remove(sprite);
    }

    final GameFaceDance dance;
    final SpriteNode sprite;
}
