/*
 * Runs the intro transition. The tips sprite fades out over 500 ms and is detached by a listener
 * scheduled for the same 500 ms. The captured sprite fades in over 1000 ms. The score text fades
 * in over 500 ms, and its alpha is forced to 1 afterwards.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.SpriteListener;
import app.core.SpriteNode;
import app.core.TweenActions;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceIntroSequence
    implements SpriteListener.ActionStartListener
{

    GameFaceDanceIntroSequence(GameFaceDance dance, SpriteNode target)
    {
        this.dance = dance;
        sprite = target;
    }

    @Override
    public void onActionStart(SpriteNode target, long l)
    {
        dance.tipsSprite.setActionQueue(TweenActions.fadeOut(500L));
        // Scheduling the detach for 500 ms lets it happen after the fade-out has finished.
        dance.scene.schedule(null, new GameFaceDanceIntroHideListener(this), 500L);
        sprite.setActionQueue(TweenActions.fadeIn(1000L));
        dance.scoreText.setActionQueue(TweenActions.fadeIn(500L).setListener(new GameFaceDanceIntroScaleListener(this)));
    }

    final GameFaceDance dance;
    final SpriteNode sprite;
}
