package com.velbeno.plugin.magicemoji.filter.game;

import app.core.SpriteListener;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceTimerListener
    implements SpriteListener.ActionStartListener
{

    GameFaceDanceTimerListener(GameFaceDance dance)
    {
        this.dance = dance;
    }

    /**
     * Scheduled callback; each firing calls detach on levelBgSprite and ignores both arguments.
     */
    @Override
    public void onActionStart(SpriteNode target, long l)
    {
        dance.levelBgSprite.detach();
    }

    final GameFaceDance dance;
}
