package app.core;

/**
 * A line of text drawn with a character-map texture: charMap lists the characters of the map row
 * by row (rows split by '\n'), each cell charWidth x charHeight on screen. Each character of the
 * text becomes a child node showing its cell, left to right.
 */
public class TextLabel extends SpriteNode {
    private TextureInfo font;
    private final String characters;
    private final int columns;
    private final int rows;
    private final float charWidth;
    private final float charHeight;
    private final RenderPair program;
    private String text = "";

    public TextLabel(TextureInfo font, String charMap, float charWidth, float charHeight, RenderPair program) {
        super(new Transform2D(), 0.0f, charHeight);
        this.font = font;
        this.charWidth = charWidth;
        this.charHeight = charHeight;
        this.program = program;
        String[] lines = charMap.split("\n");
        this.columns = Math.max(1, lines[0].length());
        this.rows = Math.max(1, lines.length);
        this.characters = charMap.replace("\n", "");
    }

    /**
     * Square cells of size x size.
     */
    public TextLabel(TextureInfo font, String charMap, float size, RenderPair program) {
        this(font, charMap, size, size, program);
    }

    /**
     * For a label drawn on its own (not in a scene): the target spans width x height units; a
     * negative scale mirrors that axis (e.g. (1, -1) for a target whose y runs upwards).
     */
    public void setCanvas(float width, float height, float scaleX, float scaleY) {
        setViewport(scaleX < 0 ? width : 0.0f, scaleY < 0 ? height : 0.0f,
                scaleX < 0 ? 0.0f : width, scaleY < 0 ? 0.0f : height);
    }

    public String getText() {
        return text;
    }

    /**
     * Characters missing from the map take no room.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        rebuild();
    }

    /**
     * Draws the text with another texture of the same layout and size.
     */
    public void setFontTexture(int textureId) {
        font = new TextureInfo(textureId, font.width, font.height, false);
        rebuild();
    }

    private void rebuild() {
        removeAllChildren();
        float x = 0.0f;
        for (int i = 0; i < text.length(); i++) {
            int index = characters.indexOf(text.charAt(i));
            if (index < 0) {
                continue;
            }
            Material glyph = Material.fromTexture(font, null,
                    program == null ? null : program.first, program == null ? null : program.second, false);
            glyph.setFrameGrid(columns, rows, characters.length());
            glyph.setPlaying(false);
            glyph.showFrame(index);
            SpriteNode node = new SpriteNode(glyph, charWidth, charHeight);
            node.setTextureSize(font.width / (float) columns, font.height / (float) rows);
            node.setPosition(x + charWidth / 2.0f, charHeight / 2.0f);
            addChild(node);
            x += charWidth;
        }
        setWidth(x);
    }
}
