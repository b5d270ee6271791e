package com.velbeno.plugin.magicemoji.filter.game;

import app.core.SpriteListener;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceTipsListener
    implements SpriteListener.ActionStartListener
{

    GameFaceDanceTipsListener(GameFaceDance dance)
    {
        this.dance = dance;
    }

    /**
     * Scheduled callback; each firing calls detach on levelTextSprite and ignores both arguments.
     */
    @Override
    public void onActionStart(SpriteNode target, long l)
    {
        dance.levelTextSprite.detach();
    }

    final GameFaceDance dance;
}
