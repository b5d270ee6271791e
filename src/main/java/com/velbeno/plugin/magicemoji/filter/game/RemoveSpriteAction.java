/*
 * Action that SpawnSpriteCallback attaches to each sprite it spawns; both hooks, a and b, call d()
 * on that sprite, so either one gives the same result.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import org.wysaid.c.a.c;
import org.wysaid.c.a.h;
import org.wysaid.c.b.f;

class RemoveSpriteAction extends h {

    final SpawnSpriteCallback spawner;
    final f sprite;

    RemoveSpriteAction(SpawnSpriteCallback spawnSpriteCallback, f sprite) {
        this.spawner = spawnSpriteCallback;
        this.sprite = sprite;
    }

    @Override
    public void b(c action) {
        this.sprite.d();
    }

    @Override
    public void a(c action) {
        this.sprite.d();
    }
}
