package com.velbeno.plugin.magicemoji.filter.game;

import app.core.ActionListener;
import app.core.ActionQueue;
import app.core.Material;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceEffectResetAlt extends ActionListener
{

    GameFaceDanceEffectResetAlt(GameFaceDance dance, Material target)
    {
        this.dance = dance;
        effect = target;
    }

    /**
     * Same as GameFaceDanceEffectReset: either callback passes 0 to effect.showFrame on the captured
     * effect.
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
