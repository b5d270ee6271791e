package com.velbeno.plugin.magicemoji.filter.game;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceRestartTips
    implements org.wysaid.d.b.c.b
{

    GameFaceDanceRestartTips(GameFaceDance gamefacedance)
    {
        dance = gamefacedance;
    }

    @Override
    public void a(org.wysaid.d.b.d target, long l)
    {
        // Removes any report panel before adding the tips overlay at 20.
        if(dance.reportPanel != null)
        {
            dance.reportPanel.c();
            dance.reportPanel = null;
        }
        org.wysaid.h.a_2 texture = dance.getTexture("restart_tips");
        org.wysaid.g.e effect = org.wysaid.g.e.a(texture, null, dance.spriteFilter.a, dance.spriteFilter.b, false);
        effect.a(1, 4, 4);
        effect.a(4.0D, false);
        effect.a(0);
        org.wysaid.d.b.d tips = new org.wysaid.d.b.d(effect, 200F, 33F);
        // The divisor 4 matches the middle 4 passed to effect.a. A texture.c of 132 gives 33.
        tips.a(texture.b, texture.c / 4F);
        tips.c(240F, 360F);
        dance.overlay.a(tips, 20);
    }

    final GameFaceDance dance;
}
