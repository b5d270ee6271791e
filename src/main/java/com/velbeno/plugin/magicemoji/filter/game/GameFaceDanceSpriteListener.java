/*
 * Detaches the captured sprite when its action ends or is stopped. Unlike
 * GameFaceDanceSpriteFadeListener, it does not recycle the sprite or change faceSprites.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.ActionListener;
import app.core.ActionQueue;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceSpriteListener extends ActionListener
{

    GameFaceDanceSpriteListener(GameFaceDance dance, SpriteNode target)
    {
        this.dance = dance;
        sprite = target;
    }

    @Override
    public void onActionEnd(ActionQueue animation)
    {
        sprite.detach();
    }

    @Override
    public void onActionStop(ActionQueue animation)
    {
        sprite.detach();
    }

    final GameFaceDance dance;
    final SpriteNode sprite;
}
