/*
 * Cleans up one effect sprite created by GameFaceDanceEffectSpawner. The sprite is detached
 * whether its frame animation ends normally or is stopped, so it leaves the scene in both cases.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.ActionListener;
import app.core.ActionQueue;
import app.core.SpriteNode;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDanceEffectSpawner

class GameFaceDanceEffectListener extends ActionListener
{

    GameFaceDanceEffectListener(GameFaceDanceEffectSpawner spawner, SpriteNode target)
    {
        this.spawner = spawner;
        sprite = target;
    }

    @Override
    public void onActionEnd(ActionQueue animation)
    {
        sprite.detach();
    }

    @Override
    public void onActionStop(ActionQueue animation)
    {
        sprite.detach();
    }

    final SpriteNode sprite;
    final GameFaceDanceEffectSpawner spawner;
}
