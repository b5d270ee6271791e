/*
 * Fires 500 ms after the intro starts, matching the tips sprite's 500 ms fade-out, and removes the
 * faded tips sprite from the scene.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.SpriteListener;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDanceIntroSequence

class GameFaceDanceIntroHideListener
    implements SpriteListener.ActionStartListener
{

    GameFaceDanceIntroHideListener(GameFaceDanceIntroSequence sequence)
    {
        this.sequence = sequence;
    }

    @Override
    public void onActionStart(SpriteNode target, long l)
    {
        sequence.dance.tipsSprite.detach();
        // Clearing the field drops the dance's reference, so tipsSprite is null from here on.
        sequence.dance.tipsSprite = null;
    }

    final GameFaceDanceIntroSequence sequence;
}
