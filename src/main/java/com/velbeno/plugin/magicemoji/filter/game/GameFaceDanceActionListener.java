package com.velbeno.plugin.magicemoji.filter.game;

import app.core.SpriteListener;
import app.core.SpriteNode;
import app.core.TextLabel;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceActionListener
    implements SpriteListener.ActionStartListener
{

    GameFaceDanceActionListener(GameFaceDance dance, TextLabel target)
    {
        this.dance = dance;
        action = target;
    }

    /**
     * Detaches (and releases) the text before recycleTextSprite. The sprite argument passed in is ignored.
     */
    @Override
    public void onActionStart(SpriteNode sprite, long l)
    {
        action.detachSelf(true);
        dance.recycleTextSprite(action);
    }

    final TextLabel action;
    final GameFaceDance dance;
}
