/*
 * Shows the same wing sprite as the draw result, but with one pair of avatars sharing a single
 * centre. The constructor builds the wing node unattached, setAvatar replaces its children, and
 * show attaches and animates it. release frees this node, then the wing.
 */
package com.kwai.sogame.subbus.playstation.facemagic.node;

import org.wysaid.b.f;
import org.wysaid.c.a.h;
import org.wysaid.c.b.g;
import org.wysaid.f.q;
import org.wysaid.g.e;

public class LoseNode extends g {


    private g mWingNode;

    public LoseNode(e wingTexture, f wingOptions, float width, float height) {
        super(new q(), width, height);

        org.wysaid.f.e filter = org.wysaid.f.e.a(wingTexture, null, wingOptions.a, wingOptions.b, false);
        filter.a(2, 3, 6);
        filter.a(0);
        filter.b(true);
        filter.a(10.0, false);

        // sprite sheet of 2 columns and 3 rows
        float frameWidth = wingTexture.b / 2f;
        float frameHeight = wingTexture.c / 3f;
        // Wing height follows the frame ratio from the 2 by 3 split: b 1280 and c 1482 at width
        // 640 give a 494-tall wing.
        g wingNode = new g(filter, width, width * frameHeight / frameWidth);
        wingNode.fillSpriteToNode(frameWidth, frameHeight);
        wingNode.moveTo(width / 2, height / 2);
        mWingNode = wingNode;
    }

    public void setAvatar(e avatar1, e avatar2, f options) {
        // Clearing first lets a second call swap the avatars rather than add two more.
        mWingNode.removeAllChildren();
        g avatarNode1 = new g(avatar1, mWingNode.getWidth() * (104f / 640f), mWingNode.getWidth() * (104f / 640f), options);
        // Both avatars centre at 321/640 of the wing width and 147/247 of its height, which is
        // (321, 147) on a 640 by 247 wing.
        avatarNode1.moveTo(mWingNode.getWidth() * 321f / 640f, mWingNode.getHeight() * 147f / 247f);
        mWingNode.addChild(avatarNode1);

        g avatarNode2 = new g(avatar2, mWingNode.getWidth() * (114f / 640f), mWingNode.getWidth() * (114f / 640f), options);
        avatarNode2.moveTo(mWingNode.getWidth() * 321f / 640f, mWingNode.getHeight() * 147f / 247f);
        mWingNode.addChild(avatarNode2);
    }

    public void show() {
        // The wing is attached at z-order 10 only when shown.
        addChild(mWingNode, 10, false);
        mWingNode.startAnimation(new h(0, 0, 1, 1, 500));
    }

    @Override
    public void release() {
        super.release();
        mWingNode.release();
    }
}
