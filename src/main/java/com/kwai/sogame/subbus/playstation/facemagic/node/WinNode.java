/*
 * Shows a win: an animated wing sprite with two same-centred avatars, plus a halo that appears
 * only after the wing's intro finishes. The constructor builds the halo and the wing, attaching
 * neither. setAvatar refills the wing, and show attaches the wing and schedules the halo from the
 * wing animation's end listener. release frees this node, the halo and the wing.
 */
package com.kwai.sogame.subbus.playstation.facemagic.node;

import org.wysaid.b.f;
import org.wysaid.c.a.c;
import org.wysaid.c.a.h;
import org.wysaid.c.a.i;
import org.wysaid.c.a.k;
import org.wysaid.c.b.g;
import org.wysaid.f.q;
import org.wysaid.g.e;

public class WinNode extends g {


    private g mWingNode;
    g mHaloNode;

    public WinNode(e wingTexture, e haloTexture, f wingOptions, f haloOptions, float width, float height) {
        super(new q(), width, height);

        // The halo is a square whose side is the node height, centred on the node.
        mHaloNode = new g(haloTexture, height, height, haloOptions);
        mHaloNode.moveTo(width / 2, height / 2);

        org.wysaid.f.e filter = org.wysaid.f.e.a(wingTexture, null, wingOptions.a, wingOptions.b, false);
        filter.a(2, 3, 6);
        filter.a(0);
        filter.b(true);
        filter.a(10.0, false);

        // sprite sheet of 2 columns and 3 rows
        float frameWidth = wingTexture.b / 2f;
        float frameHeight = wingTexture.c / 3f;
        // Wing height keeps the ratio of one cell in the 2 by 3 grid.
        g wingNode = new g(filter, width, width * frameHeight / frameWidth);
        wingNode.fillSpriteToNode(frameWidth, frameHeight);
        wingNode.moveTo(width / 2, height / 2);
        mWingNode = wingNode;
    }

    public void setAvatar(e avatar1, e avatar2, f options) {
        // Removing the wing's children first lets setAvatar be called again without piling up
        // avatars.
        mWingNode.removeAllChildren();
        g avatarNode1 = new g(avatar1, mWingNode.getWidth() * (104f / 640f), mWingNode.getWidth() * (104f / 640f), options);
        // Both avatars share the point (321/640, 147/247) of the wing's size.
        avatarNode1.moveTo(mWingNode.getWidth() * 321f / 640f, mWingNode.getHeight() * 147f / 247f);
        mWingNode.addChild(avatarNode1);

        g avatarNode2 = new g(avatar2, mWingNode.getWidth() * (114f / 640f), mWingNode.getWidth() * (114f / 640f), options);
        avatarNode2.moveTo(mWingNode.getWidth() * 321f / 640f, mWingNode.getHeight() * 147f / 247f);
        mWingNode.addChild(avatarNode2);
    }

    public void show() {
        addChild(mWingNode, 10, false);
        // The halo waits for this 500 ms animation's end listener, so it never shows before the
        // wing is in place.
        mWingNode.startAnimation(new h(0, 0, 1, 1, 500).a(new i() {
            @Override
            public void onAnimationEnd(c animation) {
                // fade in the halo, then rotate it endlessly
                WinNode.this.addChild(mHaloNode, 1, false);
                mHaloNode.startAnimation(k.a(false, org.wysaid.c.b.e.a(300), new org.wysaid.c.a.g(0, (float) Math.PI * 2, 10000).b(-1)));
            }
        }));
    }

    @Override
    public void release() {
        super.release();
        // The halo is released here whether or not show ever attached it.
        mHaloNode.release();
        mWingNode.release();
    }
}
