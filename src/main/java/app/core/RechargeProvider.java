/*
 * Represents one payment channel id and whether it matches the channel the server marked as
 * selected. parsePbArray builds one object per id in a provider response, comparing each with the
 * response's single selected id. parseResponse returns null, so only the list path produces
 * objects.
 */
package app.core;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class RechargeProvider implements PbParser {

    private int providerId;
    private boolean selected;

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    /**
     * Leaves providerId at 0 and selected at false.
     */
    public RechargeProvider() {
    }

    /**
     * Selected is true only when the two ids are equal. For example, ids 3 and 5 with a selected
     * id of 5 give false and then true.
     */
    public RechargeProvider(int providerId, int selectedId) {
        this.providerId = providerId;
        this.selected = this.providerId == selectedId;
    }

    public RechargeProvider parseResponse(Object... params) {
        return null;
    }

    @Override
    public ArrayList<RechargeProvider> parsePbArray(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameTrade.TradeRechargeProviderResponse) {
            ImGameTrade.TradeRechargeProviderResponse resp = (ImGameTrade.TradeRechargeProviderResponse) params[0];
            ArrayList<RechargeProvider> list = new ArrayList<>(resp.provider.length);
            for (int provider : resp.provider) {
                list.add(new RechargeProvider(provider, resp.selected));
            }
            return list;
        }
        return null;
    }

    public int getProviderId() {
        return providerId;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Passes 0 as the selected id, so a provider with id 0 comes out selected and any other id
     * does not.
     */
    public static RechargeProvider create(int providerId) {
        return new RechargeProvider(providerId, 0);
    }

}
