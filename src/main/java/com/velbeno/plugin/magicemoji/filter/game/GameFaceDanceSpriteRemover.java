package com.velbeno.plugin.magicemoji.filter.game;

import app.core.ActionListener;
import app.core.ActionQueue;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceSpriteRemover extends ActionListener
{

    GameFaceDanceSpriteRemover(GameFaceDance gamefacedance, SpriteNode target)
    {
        dance = gamefacedance;
        sprite = target;
    }

    /**
     * Calls c before handing the sprite to recycleFaceSprite. Only a is overridden here, not b.
     */
    @Override
    public void onActionEnd(ActionQueue animation)
    {
        sprite.detach();
        dance.recycleFaceSprite(sprite);
    }

    final GameFaceDance dance;
    final SpriteNode sprite;
}
