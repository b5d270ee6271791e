package com.velbeno.plugin.magicemoji.filter.game;

import app.core.ActionListener;
import app.core.ActionQueue;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceSpriteRemover extends ActionListener
{

    GameFaceDanceSpriteRemover(GameFaceDance dance, SpriteNode target)
    {
        this.dance = dance;
        sprite = target;
    }

    /**
     * Detaches the sprite before handing it to recycleFaceSprite. Only onActionEnd is overridden here, not onActionStop.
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
