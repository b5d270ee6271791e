/*
 * Builds a three-layer badge animation inside an empty SpriteNode whose size the caller gives.
 * Each of the three setup methods creates one child sprite at the view's half-width, half-height
 * point. The side and bottom sprites start hidden. startAnimation then attaches all three and
 * gives each a timed sequence: the top image scales in and fades, the side image fades in and out,
 * and the bottom image scales in later and fades. All three setup methods must run before
 * startAnimation, because it uses the fields directly.
 */
package app.core;

import android.view.animation.OvershootInterpolator;

/**
 * Description: vip动效
 */
public class VipBadgeAnimView extends SpriteNode {

    private SpriteNode topSprite;
    private SpriteNode sideSprite;
    private SpriteNode bottomSprite;
    private SpriteNode spareSprite;

    public VipBadgeAnimView(float width, float height) {
        super(new Transform2D(), width, height);
    }

    public void setupTopSprite(TextureInfo info, RenderPair renderPair) {
        // Width matches the view and height keeps the texture's aspect ratio: a 200-wide view with
        // a 400x100 texture gives a 200x50 sprite.
        topSprite = new SpriteNode(info, getWidth(), getWidth() * info.height / info.width, renderPair);
        topSprite.setPosition(getWidth() / 2.0f, getHeight() / 2.0f);
    }

    public void setupSideSprite(TextureInfo info, RenderPair renderPair) {
        // Half the view width, with the height scaled by the texture's height-to-width ratio.
        sideSprite = new SpriteNode(info, getWidth() / 2.0f, getWidth() / 2.0f * info.height / info.width,
                renderPair);
        sideSprite.setPosition(getWidth() / 2.0f, getHeight() / 2.0f);
        sideSprite.setVisible(false);
    }

    public void setupBottomSprite(TextureInfo info, RenderPair renderPair) {
        // Sized from the view height instead, so a 100-high view with a 300x150 texture gives a
        // 200x100 sprite.
        bottomSprite = new SpriteNode(info, getHeight() * info.width / info.height, getHeight(), renderPair);
        bottomSprite.setPosition(getWidth() / 2.0f, getHeight() / 2.0f);
        bottomSprite.setVisible(false);
    }

    /**
     * Requires all three setup methods to have run first; if one was skipped, its field is still
     * null here.
     */
    public void startAnimation() {
        addChild(topSprite);
        topSprite.setActionQueue(createTopAnimation());
        addChild(sideSprite);
        sideSprite.setActionQueue(createSideAnimation());
        addChild(bottomSprite);
        // The bottom sprite's steps are shifted by 1000, so it appears after the top and side
        // sprites have started.
        bottomSprite.setActionQueue(createPopAnimation(bottomSprite, 1000));
    }

    private AnimationSequence createTopAnimation() {
        // The overshoot interpolator makes the scale pass beyond its end value before it settles
        // back.
        TimedAction appearAction = new ScaleAction(0f, 0.5f, 1f, 1f, 300);
        appearAction.setInterpolator(new OvershootInterpolator());
        TimedAction disappearAction = TweenActions.fadeOut(300);
        // The 1700 delay keeps the top image on screen before it fades.
        disappearAction.setDelay(1700);
        return AnimationSequence.create(false, appearAction, disappearAction);
    }

    private AnimationSequence createSideAnimation() {
        TimedAction appearAction = TweenActions.fadeIn(300);
        appearAction.setListener(new ActionListener() {
            @Override
            public void onActionEnd(ActionQueue action) {
                // The side sprite was created hidden and becomes visible only when its 300 fade-in
                // ends.
                sideSprite.setVisible(true);
            }
        });
        TimedAction disappearAction = TweenActions.fadeOut(300);
        disappearAction.setDelay(1000);
        return AnimationSequence.create(false, appearAction, disappearAction);
    }

    /**
     * The delay shifts both steps: with 1000, the scale step waits 1000 and the fade-out waits
     * 1700.
     */
    private AnimationSequence createPopAnimation(final SpriteNode spriteNode, long delay) {
        TimedAction appearAction = new ScaleAction(2.5f, 2.5f, 1f, 1f, 300);
        appearAction.setDelay(delay);
        appearAction.setListener(new ActionListener() {
            @Override
            public void onActionEnd(ActionQueue action) {
                // Like the side sprite, the bottom sprite stays hidden until its first step ends.
                spriteNode.setVisible(true);
            }
        });
        TimedAction disappearAction = TweenActions.fadeOut(300);
        disappearAction.setDelay(delay + 700);
        return AnimationSequence.create(false, appearAction, disappearAction);
    }
}
