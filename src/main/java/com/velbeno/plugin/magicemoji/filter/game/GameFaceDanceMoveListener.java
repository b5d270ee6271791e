/*
 * Restores the stage after a move or scale action. Whether the action ends or is stopped, the
 * stage returns to the position captured at construction and to a scale of 1 on both axes.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.ActionListener;
import app.core.ActionQueue;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceMoveListener extends ActionListener
{

    GameFaceDanceMoveListener(GameFaceDance dance, float x, float y)
    {
        this.dance = dance;
        startX = x;
        startY = y;
    }

    @Override
    public void onActionEnd(ActionQueue animation)
    {
        dance.stage.setPosition(startX, startY);
        dance.stage.setScaling(1.0F, 1.0F);
    }

    @Override
    public void onActionStop(ActionQueue animation)
    {
        dance.stage.setPosition(startX, startY);
        dance.stage.setScaling(1.0F, 1.0F);
    }

    final GameFaceDance dance;
    final float startX;
    final float startY;
}
