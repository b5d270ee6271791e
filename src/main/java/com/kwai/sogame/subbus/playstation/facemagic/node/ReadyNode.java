/*
 * Plays a ready-then-go overlay. setBackground, setReady and setGo each build one child node, and
 * show attaches and animates them all. show dereferences all three fields, so all three setters
 * must run first. The ready and go nodes start hidden. Each becomes visible from its own
 * animation's start listener, so it appears only when its animation begins.
 */
package com.kwai.sogame.subbus.playstation.facemagic.node;

import android.view.animation.OvershootInterpolator;

import org.wysaid.b.f;
import org.wysaid.c.a.c;
import org.wysaid.c.a.h;
import org.wysaid.c.a.i;
import org.wysaid.c.a.j;
import org.wysaid.c.a.k;
import org.wysaid.c.b.g;
import org.wysaid.f.q;
import org.wysaid.g.e;

public class ReadyNode extends g {

    g mReadyNode;
    private g mBgNode;
    private g mGoNode1;
    private g mGoNode2;

    public ReadyNode(float width, float height) {
        super(new q(), width, height);
    }

    public void setBackground(e bgTexture, f options) {
        // The background spans the node width, with height scaled by c/b: width 720 with b 1080
        // and c 540 gives 360.
        mBgNode = new g(bgTexture, getWidth(), getWidth() * bgTexture.c / bgTexture.b, options);
        mBgNode.moveTo(getWidth() / 2, getHeight() / 2);
    }

    public void setReady(e readyTexture, f options) {
        // The ready image is half the node width, with height scaled by c/b.
        mReadyNode = new g(readyTexture, getWidth() / 2, getWidth() / 2 * readyTexture.c / readyTexture.b, options);
        mReadyNode.moveTo(getWidth() / 2, getHeight() / 2);
        mReadyNode.setVisible(false);
    }

    public void setGo(e goTexture, f options) {
        // The go image is fitted to height instead, with width scaled by b/c.
        mGoNode1 = new g(goTexture, getHeight() * goTexture.b / goTexture.c, getHeight(), options);
        mGoNode1.moveTo(getWidth() / 2, getHeight() / 2);
        mGoNode1.setVisible(false);
    }

    public void show() {
        addChild(mBgNode);
        mBgNode.startAnimation(getBackgroundAnimation());
        addChild(mReadyNode);
        mReadyNode.startAnimation(getReadyAnimation());
        addChild(mGoNode1);
        // The go step gets a 1000 ms start delay, and its hide step is offset from that delay.
        mGoNode1.startAnimation(getGoAnimation(mGoNode1, 1000));
    }

    private k getBackgroundAnimation() {
        // The overshoot makes this 300 ms step pass its end value before settling.
        j scaleAni = new h(0, .5f, 1f, 1f, 300);
        scaleAni.a(new OvershootInterpolator());

        j fadeOut = org.wysaid.c.b.e.b(300);
        // This offset uses the same a(long) call that getGoAnimation feeds its startDelay, here
        // 1700 ms.
        fadeOut.a(1700);

        return k.a(false, scaleAni, fadeOut);
    }

    private k getReadyAnimation() {
        // show ready
        j readyAni = org.wysaid.c.b.e.a(300);
        readyAni.a(new i() {
            @Override
            public void onAnimationStart(c animation) {
                // Setting visibility here keeps the node hidden from setReady until this step
                // starts.
                mReadyNode.setVisible(true);
            }
        });

        // hidden ready
        j hiddenAni = org.wysaid.c.b.e.b(300);
        // A 1000 ms offset, so with the 300 ms show step the image is held for about 700 ms before
        // hiding.
        hiddenAni.a(1000);

        return k.a(false, readyAni, hiddenAni);
    }

    /**
     * @param goNode     go node
     * @param startDelay offset in millisecond
     */
    private k getGoAnimation(g goNode, long startDelay) {
        // show go
        j goAni = new h(2.5f, 2.5f, 1f, 1f, 300);
        goAni.a(startDelay);
        goAni.a(new i() {
            @Override
            public void onAnimationStart(c animation) {
                goNode.setVisible(true);
            }
        });

        // hidden go
        j hiddenAni = org.wysaid.c.b.e.b(300);
        // The hide step runs 700 ms after the go step: with show's delay of 1000, go starts at
        // 1000 ms and hides at 1700 ms, when the background's offset step also begins.
        hiddenAni.a(startDelay + 700);

        return k.a(false, goAni, hiddenAni);
    }
}
