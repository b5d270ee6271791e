/*
 * A scheduled callback that restarts the game. Each firing calls dance.startGame() and ignores the
 * sprite and time arguments.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.SpriteListener;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceStopListener
    implements SpriteListener.ActionStartListener
{

    GameFaceDanceStopListener(GameFaceDance dance)
    {
        this.dance = dance;
    }

    @Override
    public void onActionStart(SpriteNode target, long l)
    {
        dance.startGame();
    }

    final GameFaceDance dance;
}
