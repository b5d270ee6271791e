/*
 * Lays out a line of text as a row of glyph child nodes, each showing one cell of a sprite sheet
 * registered with addChar. Each sheet has a string of characters, and newlines in it start new
 * grid rows. A text character's position in that string, with newlines removed, is the frame
 * shown. setText finds each character's sheet, takes a glyph node from the glyphNodes pool (where
 * true means free), places the glyphs side by side, sizes the node to fit and aligns the glyphs
 * vertically. Glyph nodes are kept between calls and released only with this node.
 */
package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiCharMapSpriteNode extends SpriteNode {
    /**
     * Any alignment value other than ALIGN_BOTTOM or ALIGN_TOP is laid out like ALIGN_MIDDLE.
     */
    public static final int ALIGN_MIDDLE = 0;
    public static final int ALIGN_BOTTOM = 1;
    public static final int ALIGN_TOP = 2;

    /**
     * One registered sheet: its texture, its characters without newlines, the advance each glyph
     * takes as width and height, and the grid with the size of one cell.
     */
    private class CharEntry {
        private TextureInfo region;
        private String character;
        private float advanceX;
        private float advanceY;
        private int columns;
        private int rows;
        private float cellWidth;
        private float cellHeight;
    }

    private List<CharEntry> entries = new ArrayList();
    private String text = "";
    private int alignment;
    private RenderPair textureSource;
    /**
     * Every glyph node ever created, mapped to whether it is free. Reuse follows the HashMap's
     * iteration order, not creation order.
     */
    private Map<SpriteNode, Boolean> glyphNodes = new HashMap();

    public MultiCharMapSpriteNode(int alignment, RenderPair textureSource) {
        super(new Transform2D(), 0, 0);
        this.alignment = alignment;
        this.textureSource = textureSource;
        // A null source becomes an empty pair, so obtainGlyph can read first and second without
        // checks.
        if (this.textureSource == null) {
            this.textureSource = new RenderPair(null, null);
        }
    }

    /**
     * For "ABC\nDEF", the sheet gets 3 columns, 2 rows and the stored characters "ABCDEF"; a 96 by
     * 64 region then gives cells of 32 by 32.
     */
    public void addChar(TextureInfo region, String character, float advanceX, float advanceY) {
        CharEntry entry = new CharEntry();

        entry.region = region;
        entry.advanceX = advanceX;
        entry.advanceY = advanceY;

        // Columns are counted on the first line, rows by the number of lines.
        int len = character.length();
        int numCol = 0;
        int numRow = 1;
        for (int i = 0; i < len; i++) {
            if (character.charAt(i) == '\n') {
                numRow++;
            } else {
                if (numRow == 1) {
                    numCol++;
                }
            }
        }
        // Newlines are removed so that indexOf in setText gives the frame number directly.
        entry.character = character.replace("\n", "");
        entry.columns = numCol;
        entry.rows = numRow;
        entry.cellWidth = region.width / numCol;
        entry.cellHeight = region.height / numRow;

        entries.add(entry);
    }

    /**
     * Changes the texture of every entry with matching characters. Glyph nodes already shown keep
     * the old texture until setText or refreshText obtains them again.
     */
    public void replaceChar(String oldChar, TextureInfo region) {
        oldChar = oldChar.replace("\n", "");
        for (CharEntry entry : entries) {
            if (entry.character.equals(oldChar)) {
                entry.region = region;
            }
        }
    }

    // Reuses a free glyph node if there is one, otherwise creates a new one.
    private SpriteNode obtainGlyph(CharEntry entry) {
        // Takes the first free node and reconfigures it for this entry: size, cell size, texture
        // and grid.
        for (Map.Entry<SpriteNode, Boolean> n : glyphNodes.entrySet()) {
            if (n.getValue()) {
                SpriteNode glyph = n.getKey();
                glyph.setWidth(entry.advanceX);
                glyph.setHeight(entry.advanceY);
                glyph.setTextureSize(entry.cellWidth, entry.cellHeight);
                ((Material) glyph.getTransform()).changeTexture(entry.region);
                ((Material) glyph.getTransform()).setFrameGrid(entry.columns, entry.rows, entry.character.length());
                // Marking the node in use makes later characters in the same setText take other
                // nodes.
                n.setValue(false);
                return n.getKey();
            }
        }
        // With no free node, a new material is built with playback stopped, so only showFrame
        // changes the cell.
        Material transform = Material.fromTexture(entry.region, null,
                textureSource.first, textureSource.second, false);
        transform.setFrameGrid(entry.columns, entry.rows, entry.character.length());
        transform.setPlaying(false);

        SpriteNode glyph = new SpriteNode(transform, entry.advanceX, entry.advanceY);
        glyph.setTextureSize(entry.cellWidth, entry.cellHeight);

        // The map only grows, so the pool ends up as large as the most glyphs ever shown at once.
        glyphNodes.put(glyph, false);

        return glyph;
    }

    /**
     * Called before the children are removed, so setText can hand the same nodes out again.
     */
    private void recycleAll() {
        for (Map.Entry<SpriteNode, Boolean> n : glyphNodes.entrySet()) {
            n.setValue(true);
        }
    }

    /**
     * Lays the current text out again and picks up entries changed by addChar or replaceChar.
     */
    public void refreshText() {
        setText(text);
    }

    public String getText() {
        return text;
    }

    /**
     * Each character uses the first entry whose string contains it. Unmatched characters are
     * logged and skipped and take no width. Glyphs are added unretained, so removeAllChildren on
     * the next call does not release them and they stay pooled.
     */
    public void setText(String text) {
        this.text = text;
        if (this.text == null) {
            this.text = "";
        }
        recycleAll();
        removeAllChildren();
        int len = this.text.length();
        float width = 0;
        float maxAdvanceY = 0;
        for (int i = 0; i < len; i++) {
            char c = this.text.charAt(i);
            boolean find = false;
            for (CharEntry entry : entries) {
                int index = entry.character.indexOf(c);
                if (index < 0) {
                    continue;
                }
                SpriteNode glyph = obtainGlyph(entry);

                ((Material) glyph.getTransform()).showFrame(index);
                // Glyphs sit at the running x: for advances 10, 12 and 10 they are placed at 0, 10
                // and 22, and the node becomes 32 wide.
                glyph.setPosition(width, 0);
                width += entry.advanceX;
                maxAdvanceY = Math.max(maxAdvanceY, entry.advanceY);
                find = true;
                addChildRetained(glyph, false);
                break;
            }
            if (!find) {
                Log.w("libCGE_java", "MultiCharMapSpriteNode invalid char: " + c);
            }
        }
        setWidth(width);
        // The height is the tallest advance; with empty text both width and height are zero.
        setHeight(maxAdvanceY);

        for (SpriteNode n : children) {
            if (alignment == ALIGN_BOTTOM) {
                n.setHotspot(-1, -1);
                n.setPosition(n.getPosition().x, 0);
            } else if (alignment == ALIGN_TOP) {
                n.setHotspot(-1, 1);
                n.setPosition(n.getPosition().x, maxAdvanceY);
            } else {
                n.setHotspot(-1, 0);
                n.setPosition(n.getPosition().x, maxAdvanceY / 2);
            }
        }
    }

    @Override
    public void release() {
        // Free pooled nodes that are no longer children are released here as well.
        super.release();
        for (SpriteNode n : glyphNodes.keySet()) {
            n.release();
        }
        glyphNodes.clear();
    }
}
