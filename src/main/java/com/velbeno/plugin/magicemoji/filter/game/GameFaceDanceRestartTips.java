/*
 * Replaces the report with the restart prompt. It detaches and clears reportPanel if one exists.
 * It then builds an animated sprite from the "restart_tips" texture, cut into one column by four
 * rows with four frames at rate 4, and adds it to the overlay at index 20.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import app.core.Material;
import app.core.SpriteListener;
import app.core.SpriteNode;
import app.core.TextureInfo;

// Referenced classes of package com.velbeno.plugin.magicemoji.filter.game:
//            GameFaceDance

class GameFaceDanceRestartTips
    implements SpriteListener.ActionStartListener
{

    GameFaceDanceRestartTips(GameFaceDance dance)
    {
        this.dance = dance;
    }

    @Override
    public void onActionStart(SpriteNode target, long l)
    {
        // reportPanel may be null when no report is showing; in that case only the prompt is
        // added.
        if(dance.reportPanel != null)
        {
            dance.reportPanel.detach();
            dance.reportPanel = null;
        }
        TextureInfo texture = dance.getTexture("restart_tips");
        Material effect = Material.fromTexture(texture, null, dance.spriteFilter.first, dance.spriteFilter.second, false);
        effect.setFrameGrid(1, 4, 4);
        effect.setFrameRate(4.0D);
        effect.showFrame(0);
        SpriteNode tips = new SpriteNode(effect, 200F, 33F);
        // The divisor 4 matches the middle 4 passed to effect.setFrameGrid. A texture.height of 132 gives 33.
        tips.setTextureSize(texture.width, texture.height / 4F);
        tips.setPosition(240F, 360F);
        dance.overlay.addChildAt(tips, 20);
    }

    final GameFaceDance dance;
}
