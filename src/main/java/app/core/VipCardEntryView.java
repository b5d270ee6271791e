/*
 * Shows a VIP card that scales in from nothing. The card is built from one cell of a card atlas,
 * with logo and level icons on top. The constructor prepares the card sprite but does not attach
 * it. addCardSprites fills it with icons, and playEntrance inserts it and starts the scale.
 * release frees both this node and the card sprite.
 */
package app.core;

/**
 * Description: Vip卡片详情入场动画承载的view
 */
public class VipCardEntryView extends SpriteNode {

    private SpriteNode sprite;

    public VipCardEntryView(TextureInfo atlas, RenderPair cardPairs, float width, float height) {
        super(new Transform2D(), width, height);
        Material mat = Material.create(atlas, null, cardPairs.first, cardPairs.second, false);
        mat.setColors(2, 3, 6);
        mat.setShading(0);
        mat.setLit(true);
        mat.setStroke(10.0, false);
        // The card image is half the atlas width by a third of its height, and the displayed
        // height keeps that ratio at the view's width. For example, a 640x741 atlas gives a
        // 320x247 cell, so a 640-wide view shows the card 494 high.
        float atlasCardWidth = atlas.width / 2.0f;
        float atlasCardHeight = atlas.height / 3.0f;
        float imgHeight = width * atlasCardHeight / atlasCardWidth;
        SpriteNode sprite = new SpriteNode(mat, width, imgHeight);
        sprite.setTextureSize(atlasCardWidth, atlasCardHeight);
        sprite.setOffset(width / 2.0f, height / 2.0f);
        this.sprite = sprite;
    }

    public void addCardSprites(TextureInfo logo, TextureInfo logoText, TextureInfo vipCard, TextureInfo vipNumber,
                               RenderPair iconPair) {
        // 卡片logo
        sprite.removeAllChildren();
        // Old children are cleared just above, so a repeat call replaces the icons instead of
        // stacking them. The logo is square at 0.1625 of the card width, which is 104/640.
        SpriteNode logoSprite = new SpriteNode(logo, sprite.getWidth() * 0.1625f, sprite.getWidth() * 0.1625f, iconPair);
        // Offsets are fractions of the card: on a 320x123.5 card the logo sits at x 123.5, y 74.
        logoSprite.setOffset(sprite.getWidth() * 247.0f / 640, sprite.getHeight() * 148.0f / 247);
        sprite.addChild(logoSprite);
        SpriteNode logoText1 = new SpriteNode(logoText, sprite.getWidth() * 0.178125f, sprite.getWidth()*0.178125f, iconPair);
        // The logo text uses the logo's offset, so both are placed on the same point.
        logoText1.setOffset(sprite.getWidth() * 247.0f / 640, sprite.getHeight() * 148.0f / 247);
        sprite.addChild(logoText1);
        // 等级
        SpriteNode vipCardSprite = new SpriteNode(vipCard, sprite.getWidth() * 0.1625f, sprite.getWidth() * 0.1625f, iconPair);
        // The level icon and number use the same layout, moved to 394/640 of the width.
        vipCardSprite.setOffset(sprite.getWidth() * 394.0f / 640, sprite.getHeight() * 148.0f / 247);
        sprite.addChild(vipCardSprite);
        SpriteNode vipNumberSprite = new SpriteNode(vipNumber, sprite.getWidth() * 0.178125f, sprite.getWidth()*0.178125f, iconPair);
        vipNumberSprite.setOffset(sprite.getWidth() * 394.0f / 640, sprite.getHeight() * 148.0f / 247);
        sprite.addChild(vipNumberSprite);
    }

    public void playEntrance() {
        // 主卡片
        insertChild(sprite, 10, false);
        // The card is attached only here, so icons added earlier appear with it as it scales from
        // the 0 values to 1 over 500.
        sprite.setActionQueue(new ScaleAction(0.0f, 0.0f, 1.0f, 1.0f, 500));
    }

    @Override
    public void release() {
        super.release();
        sprite.release();
    }
}
