package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceActionListener
    implements org.wysaid.d.b.c.b
{

    GameFaceDanceActionListener(GameFaceDance gamefacedance, org.wysaid.d.b.a_2 target)
    {
        dance = gamefacedance;
        action = target;
    }

    /**
     * Calls action.a(true) before recycleTextSprite. The sprite argument passed in is ignored.
     */
    @Override
    public void a(org.wysaid.d.b.d sprite, long l)
    {
        action.a(true);
        dance.recycleTextSprite(action);
    }

    final org.wysaid.d.b.a_2 action;
    final GameFaceDance dance;
}
