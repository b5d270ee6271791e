package com.velbeno.plugin.magicemoji.filter.game;

import app.core.ActionListener;
import app.core.ActionQueue;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDanceIntroSequence

class GameFaceDanceIntroScaleListener extends ActionListener
{

    GameFaceDanceIntroScaleListener(GameFaceDanceIntroSequence sequence)
    {
        this.sequence = sequence;
    }

    /**
     * Both callbacks pass 1.0 to scoreText.setAlpha, so scoreText ends at the same value whichever one
     * fires.
     */
    @Override
    public void onActionEnd(ActionQueue animation)
    {
        sequence.dance.scoreText.setAlpha(1.0F);
    }

    @Override
    public void onActionStop(ActionQueue animation)
    {
        sequence.dance.scoreText.setAlpha(1.0F);
    }

    final GameFaceDanceIntroSequence sequence;
}
