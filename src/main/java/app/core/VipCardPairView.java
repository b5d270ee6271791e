/*
 * Shows a VIP card that scales in from nothing, with a driver icon and a number icon on it. The
 * card sprite is cut from one atlas cell at construction and filled by addCardSprites. Only
 * playEntrance attaches and animates it, and release frees it along with this node.
 */
package app.core;

/**
 * Description: Vip卡片详情入场动画承载的view
 */
public class VipCardPairView extends SpriteNode {

    private SpriteNode sprite;

    public VipCardPairView(TextureInfo atlas, RenderPair cardPairs, float width, float height) {
        super(new Transform2D(), width, height);
        Material mat = Material.create(atlas, null, cardPairs.first, cardPairs.second, false);
        mat.setColors(2, 3, 6);
        mat.setShading(0);
        mat.setLit(true);
        mat.setStroke(10.0, false);
        float atlasCardWidth = atlas.width / 2.0f;
        float atlasCardHeight = atlas.height / 3.0f;
        // The height keeps the cell's ratio, where a cell is half the atlas width and a third of
        // its height. A 640-wide view over a 640x741 atlas is therefore 494 high.
        float imgHeight = width * atlasCardHeight / atlasCardWidth;
        SpriteNode sprite = new SpriteNode(mat, width, imgHeight);
        sprite.setTextureSize(atlasCardWidth, atlasCardHeight);
        sprite.setOffset(width / 2.0f, height / 2.0f);
        this.sprite = sprite;
    }

    public void addCardSprites(TextureInfo dirverIcon, TextureInfo numberIcon, RenderPair iconPair) {
        // 卡片logo
        sprite.removeAllChildren();
        SpriteNode logoSprite = new SpriteNode(dirverIcon, sprite.getWidth() * 0.1625f,
                sprite.getWidth() * 0.1625f, iconPair);
        // Both icons share one offset, 321/640 of the width and 147/247 of the height. The card is
        // cleared first, so repeat calls replace the icons.
        logoSprite.setOffset(sprite.getWidth() * 321.0f / 640, sprite.getHeight() * 147.0f / 247);
        sprite.addChild(logoSprite);
        SpriteNode numberSprite = new SpriteNode(numberIcon, sprite.getWidth() * 0.178125f, sprite.getWidth()*0.178125f, iconPair);
        numberSprite.setOffset(sprite.getWidth() * 321.0f / 640, sprite.getHeight() * 147.0f / 247);
        sprite.addChild(numberSprite);
    }

    public void playEntrance() {
        // 主卡片
        insertChild(sprite, 10, false);
        // The card is attached here rather than in the constructor, so nothing is shown before the
        // entrance.
        sprite.setActionQueue(new ScaleAction(0.0f, 0.0f, 1.0f, 1.0f, 500));
    }

    @Override
    public void release() {
        super.release();
        sprite.release();
    }
}
