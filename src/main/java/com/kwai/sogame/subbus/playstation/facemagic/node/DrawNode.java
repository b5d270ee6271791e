/*
 * Builds a node holding an animated wing sprite that carries four avatars in two same-centred
 * pairs, and shows them on demand. The constructor prepares the wing node but does not attach it.
 * setAvatar fills it and show attaches it, so avatars can be set before or after show. release
 * frees this node and then the wing node it holds.
 */
package com.kwai.sogame.subbus.playstation.facemagic.node;

import org.wysaid.b.f;
import org.wysaid.c.a.h;
import org.wysaid.c.b.g;
import org.wysaid.f.q;
import org.wysaid.g.e;

public class DrawNode extends g {

    private g mWingNode;

    public DrawNode(e wingTexture, f wingOptions, float width, float height) {
        super(new q(), width, height);

        org.wysaid.f.e filter = org.wysaid.f.e.a(wingTexture, null, wingOptions.a, wingOptions.b, false);
        filter.a(2, 3, 6);
        filter.a(0);
        filter.b(true);
        filter.a(10.0, false);

        // sprite sheet of 2 columns and 3 rows
        float frameWidth = wingTexture.b / 2f;
        float frameHeight = wingTexture.c / 3f;
        // The wing matches this node's width, and its height keeps the frame ratio: with b 1280
        // and c 1482, frames are 640 by 494, so at width 640 the wing is 494 tall.
        g wingNode = new g(filter, width, width * frameHeight / frameWidth);
        wingNode.fillSpriteToNode(frameWidth, frameHeight);
        wingNode.moveTo(width / 2, height / 2);
        mWingNode = wingNode;
    }

    public void setAvatar(e avatar1, e avatar2, e avatar3, e avatar4, f options) {
        // Clearing first makes repeated calls replace the avatars instead of stacking them. Sizes
        // and centres are fractions of the wing's size, so at wing width 640 avatarNode1 is 104
        // square at x 247.
        mWingNode.removeAllChildren();
        g avatarNode1 = new g(avatar1, mWingNode.getWidth() * (104f / 640f), mWingNode.getWidth() * (104f / 640f), options);
        avatarNode1.moveTo(mWingNode.getWidth() * 247f / 640f, mWingNode.getHeight() * 148f / 247f);
        mWingNode.addChild(avatarNode1);

        // This shares avatarNode1's centre but is larger, at 114 against 104 per 640 of wing
        // width.
        g avatarNode2 = new g(avatar2, mWingNode.getWidth() * (114f / 640f), mWingNode.getWidth() * (114f / 640f), options);
        avatarNode2.moveTo(mWingNode.getWidth() * 247f / 640f, mWingNode.getHeight() * 148f / 247f);
        mWingNode.addChild(avatarNode2);

        g avatarNode3 = new g(avatar3, mWingNode.getWidth() * (104f / 640f), mWingNode.getWidth() * (104f / 640f), options);
        // The second pair repeats the first at x 394/640, so both pairs share one height of
        // 148/247.
        avatarNode3.moveTo(mWingNode.getWidth() * 394f / 640f, mWingNode.getHeight() * 148f / 247f);
        mWingNode.addChild(avatarNode3);

        g avatarNode4 = new g(avatar4, mWingNode.getWidth() * (114f / 640f), mWingNode.getWidth() * (114f / 640f), options);
        avatarNode4.moveTo(mWingNode.getWidth() * 394f / 640f, mWingNode.getHeight() * 148f / 247f);
        mWingNode.addChild(avatarNode4);
    }

    public void show() {
        // The wing is attached only here, at z-order 10, and its animation starts right after.
        addChild(mWingNode, 10, false);
        mWingNode.startAnimation(new h(0, 0, 1, 1, 500));
    }

    @Override
    public void release() {
        super.release();
        mWingNode.release();
    }
}
