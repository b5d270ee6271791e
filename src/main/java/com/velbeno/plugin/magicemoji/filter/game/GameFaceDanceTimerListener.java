package com.velbeno.plugin.magicemoji.filter.game;

import app.core.SpriteListener;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceTimerListener
    implements SpriteListener.ActionStartListener
{

    GameFaceDanceTimerListener(GameFaceDance gamefacedance)
    {
        dance = gamefacedance;
    }

    /**
     * Scheduled callback; each firing calls c on levelBgSprite and ignores both arguments.
     */
    @Override
    public void onActionStart(SpriteNode target, long l)
    {
        dance.levelBgSprite.detach();
    }

    final GameFaceDance dance;
}
