package com.velbeno.plugin.magicemoji.filter.game;

import app.core.ActionListener;
import app.core.ActionQueue;
import app.core.Material;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceEffectReset extends ActionListener
{

    GameFaceDanceEffectReset(GameFaceDance dance, Material target)
    {
        this.dance = dance;
        effect = target;
    }

    /**
     * Both callbacks pass 0 to effect.showFrame, so the effect ends at the same setting whichever one
     * fires.
     */
    @Override
    public void onActionEnd(ActionQueue animation)
    {
        effect.showFrame(0);
    }

    @Override
    public void onActionStop(ActionQueue animation)
    {
        effect.showFrame(0);
    }

    final GameFaceDance dance;
    final Material effect;
}
