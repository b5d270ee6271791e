/*
 * Builds one player's tile from four optional layers: a frame background, the avatar, a mic badge
 * and a gender badge. Each setter creates its child on the first call and adds it at a fixed
 * z-order. Later calls only replace the texture, so the size, position and options from the first
 * call are kept. The location chosen at construction mirrors the badges between left and right.
 */
package com.kwai.sogame.subbus.playstation.facemagic.node;

import org.wysaid.b.f;
import org.wysaid.c.b.g;
import org.wysaid.f.q;
import org.wysaid.g.e;

public class UserNode extends g {

    public static final int LOC_LEFT = 0;
    public static final int LOC_RIGHT = 1;

    /**
     * The two badges share Z_ORDER_THIRD, above the avatar and the background.
     */
    private static final int Z_ORDER_FIRST = 1;
    private static final int Z_ORDER_SECOND = 10;
    private static final int Z_ORDER_THIRD = 20;

    private g mAvatarNode;
    private g mBgNode;
    /**
     * Every value other than LOC_LEFT takes the right-hand layout, not only LOC_RIGHT.
     */
    private int mLoc;
    private g mMicNode;
    private g mGenderNode;

    // node location
    public UserNode(int loc, float width, float height) {
        super(new q(), width, height);
        mLoc = loc;
    }

    // background rect
    public void setBackground(e frameTexture, f options) {
        if (mBgNode == null) {
            mBgNode = new g(frameTexture, getWidth(), getHeight(), options);
            mBgNode.moveTo(getWidth() / 2, getHeight() / 2);
            addChild(mBgNode, Z_ORDER_FIRST);
        } else {
            mBgNode.replaceTexture(frameTexture);
        }
    }

    public void setAvatar(e avatarTexture, f options) {
        if (mAvatarNode == null) {
            mAvatarNode = new g(avatarTexture, getWidth(), getHeight(), options);
            mAvatarNode.moveTo(getWidth() / 2, getHeight() / 2);
            // The avatar is scaled to 0.9, so a 200-square tile shows it at 180 inside the
            // full-size frame.
            mAvatarNode.scaleTo(0.9f, 0.9f);
            addChild(mAvatarNode, Z_ORDER_SECOND);
        } else {
            // The options argument is ignored on this path, since the node already exists.
            mAvatarNode.replaceTexture(avatarTexture);
        }

    }

    public void setMic(e micTexture, f options) {
        if (mMicNode == null) {
            // Badges are a quarter of the tile size in each direction.
            mMicNode = new g(micTexture, getWidth() / 4, getHeight() / 4, options);
            if (mLoc == LOC_LEFT) {
                mMicNode.setHotspot(1, 1);
                // For a 200-wide left tile, the mic sits at (50, 50) with hotspot (1, 1).
                mMicNode.moveTo(getWidth() / 4, getHeight() / 4);
            } else {
                mMicNode.setHotspot(-1, 1);
                // The right tile mirrors it to (150, 50) and flips the hotspot's x sign.
                mMicNode.moveTo(getWidth() - getWidth() / 4, getHeight() / 4);
            }
            addChild(mMicNode, Z_ORDER_THIRD);
        } else {
            mMicNode.replaceTexture(micTexture);
        }
    }

    public void setGender(e genderTexture, f options) {
        if (mGenderNode == null) {
            mGenderNode = new g(genderTexture, getWidth() / 4, getHeight() / 4, options);
            if (mLoc == LOC_LEFT) {
                mGenderNode.setHotspot(-1, -1);
                // The gender badge takes the corner diagonally opposite the mic: (150, 150) on a
                // 200-square left tile.
                mGenderNode.moveTo(getWidth() - getWidth() / 4, getHeight() - getHeight() / 4);
            } else {
                mGenderNode.setHotspot(1, -1);
                // On the right it mirrors to (50, 150), with the hotspot's x sign flipped as for
                // the mic.
                mGenderNode.moveTo(getWidth() / 4, getHeight() - getHeight() / 4);
            }
            addChild(mGenderNode, Z_ORDER_THIRD);
        } else {
            mGenderNode.replaceTexture(genderTexture);
        }
    }
}
