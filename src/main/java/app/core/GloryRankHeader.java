package app.core;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryRankItem;

import java.util.List;

/**
 * A row of the glory rank: the ranked user and the glory items that user holds.
 */
public class GloryRankHeader extends GloryListItem {

    public static final int TYPE = 3;

    private final GloryRankItem item;

    public GloryRankHeader(GloryRankItem item) {
        this.item = item;
    }

    /**
     * The user's profile as this device holds it (GloryRankPresenter fetches the ranked users'
     * profiles before the list is shown); null when it has none.
     */
    public ProfileCore getProfile() {
        return RelationUtils.findProfileCore(item.getUid(), true, false);
    }

    public List<GloryItemData> getItems() {
        return item.getItems();
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
