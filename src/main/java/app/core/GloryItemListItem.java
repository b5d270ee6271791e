package app.core;

import com.kwai.sogame.subbus.glory.data.GloryItemData;

/**
 * A row that shows one glory item.
 */
public class GloryItemListItem extends GloryListItem {

    public static final int TYPE = 2;

    private final GloryItemData data;

    public GloryItemListItem(GloryItemData data) {
        this.data = data;
    }

    public GloryItemData getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
