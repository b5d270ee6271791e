/*
 * Shows a VIP card frame together with a square background sprite that joins it during the
 * entrance. The frame sprite is built from one atlas cell and kept detached until playEntrance.
 * When the frame's scale action starts, a listener inserts the background, fades it in and then
 * rotates it. addCardSprites puts a driver icon and a number icon on the frame. release frees the
 * background and frame sprites as well as this node.
 */
package app.core;

/**
 * Description: Vip卡片详情入场动画承载的view
 */
public class VipCardFrameView extends SpriteNode {

    private SpriteNode backSprite;
    private SpriteNode frameSprite;

    public VipCardFrameView(TextureInfo atlas, TextureInfo backCard, RenderPair cardPairs, RenderPair backPairs,
                            float width, float height) {
        super(new Transform2D(), width, height);
        // The background is a height-by-height square, placed with the same half-size offset as
        // the frame.
        backSprite = new SpriteNode(backCard, height, height, backPairs);
        backSprite.setOffset(width / 2.0f, height / 2.0f);
        Material mat = Material.create(atlas, null, cardPairs.first, cardPairs.second, false);
        mat.setColors(2, 3, 6);
        mat.setShading(0);
        mat.setLit(true);
        mat.setStroke(10.0, false);
        // The frame uses half the atlas width and a third of its height as one card cell, and its
        // displayed height keeps that ratio.
        float atlasCardWidth = atlas.width / 2.0f;
        float atlasCardHeight = atlas.height / 3.0f;
        float imgHeight = width * atlasCardHeight / atlasCardWidth;
        SpriteNode sprite = new SpriteNode(mat, width, imgHeight);
        sprite.setTextureSize(atlasCardWidth, atlasCardHeight);
        sprite.setOffset(width / 2.0f, height / 2.0f);
        this.frameSprite = sprite;
    }

    public void addCardSprites(TextureInfo dirverIcon, TextureInfo numberIcon, RenderPair iconPair) {
        // 卡片logo
        frameSprite.removeAllChildren();
        // Icons are cleared just above, so a second call replaces them. Both icons share an offset
        // of 321/640 of the width and 147/247 of the height, which is 160.5 and 73.5 on a
        // 320x123.5 card.
        SpriteNode logoSprite = new SpriteNode(dirverIcon, frameSprite.getWidth() * 0.1625f,
                frameSprite.getWidth() * 0.1625f, iconPair);
        logoSprite.setOffset(frameSprite.getWidth() * 321.0f / 640, frameSprite.getHeight() * 147.0f / 247);
        frameSprite.addChild(logoSprite);
        SpriteNode numberSprite = new SpriteNode(numberIcon, frameSprite.getWidth()*0.178125f, frameSprite.getWidth()*0.178125f, iconPair);
        numberSprite.setOffset(frameSprite.getWidth() * 321.0f / 640, frameSprite.getHeight() * 147.0f / 247);
        frameSprite.addChild(numberSprite);
    }

    public void playEntrance() {
        // 主卡片
        insertChild(frameSprite, 10, false);
        // The background is inserted from the start listener, so it appears only once the frame's
        // scale begins. It goes in at index 1, lower than the frame's 10.
        frameSprite.setActionQueue(new ScaleAction(0.0f, 0.0f, 1.0f, 1.0f, 500)
                .setListener(new ActionListener() {
                    @Override
                    public void onActionStart(ActionQueue action) {
                        VipCardFrameView.this.insertChild(VipCardFrameView.this.backSprite, 1, false);
                        // After a 300 fade-in, the background turns one full 2π per 10000; that
                        // rotation carries a repeat count of -1.
                        VipCardFrameView.this.backSprite.setActionQueue(AnimationSequence.create(false,
                                TweenActions.fadeIn(300),
                                new RotateAction(0, (float) Math.PI * 2, 10000).setRepeatCount(-1)
                        ));
                    }
                }));
    }

    @Override
    public void release() {
        super.release();
        backSprite.release();
        frameSprite.release();
    }
}
