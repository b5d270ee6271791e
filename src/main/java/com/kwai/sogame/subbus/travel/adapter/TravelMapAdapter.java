/*
 * Shows the province map as a row of province images. Each one is bright if unlocked and gray if
 * not. setTraveledProvinces copies the visited province ids and calls loadProvinces. That pulls
 * the province list from TravelManager, sets each province's unlocked flag by matching ids, sorts
 * the list and redraws. MapItemDecoration reads the adapter's item count to add extra margin at
 * both ends.
 */
package com.kwai.sogame.subbus.travel.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.travel.TravelManager;
import com.kwai.sogame.subbus.travel.data.Province;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Travel map adapter
 */
public class TravelMapAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<Province> provinces;
    /**
     * Private copy of the visited province ids. It is null when none were given.
     */
    private int[] traveledProvinces;
    /**
     * Inner class instance, so it can read getItemCount and context of this adapter.
     */
    private MapItemDecoration itemDecoration = new MapItemDecoration();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public BaseRecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.list_item_travel_map, null);
        return new BaseRecyclerViewHolder(rowView);
    }

    public void bindItemView(BaseRecyclerViewHolder holder, int position) {
        if(provinces == null || provinces.get(position) == null) {
            return;
        }

        Province province = provinces.get(position);
        // The unlocked flag is written in loadProvinces before the list is shown.
        if(province.unlocked) {
            holder.getViewOfType(R.id.sdv_province, SogameDraweeView.class).setSmallImage(province.brightMapUrl);
        } else {
            holder.getViewOfType(R.id.sdv_province, SogameDraweeView.class).setSmallImage(province.grayMapUrl);
        }
    }

    @Override
    public int getItemCount() {
        return provinces == null ? 0 : provinces.size();
    }

    public TravelMapAdapter(Context context) {
        this.context = context;
    }

    /**
     * Load provinces and mark the traveled ones
     *
     * @param loadWithTravels require traveled provinces data to be present
     */
    public void loadProvinces(boolean loadWithTravels) {
        // With loadWithTravels true, nothing happens until visited ids exist. setTraveledProvinces
        // calls with false, so a reload happens even with no ids.
        if(loadWithTravels && (traveledProvinces == null || traveledProvinces.length <= 0)) {
            Logger.log("TravelMapAdapter", "Travel map adapter data is null.");
            return;
        }
        provinces = TravelManager.getInstance().getProvinces();
        if(provinces != null && provinces.size() > 0) {
            // With no visited ids, the unlocked flags are left as they already are on the Province
            // objects.
            if(traveledProvinces != null) {
                for(int i = 0; i < provinces.size(); i++) {
                    Province p = provinces.get(i);
                    if(p != null) {
                        // The flag is reset first so a province unlocked by an earlier id set is
                        // locked again if its id is now absent. Each province scans all ids, so n
                        // provinces with m ids cost up to n × m checks.
                        p.unlocked = false;
                        for(int id : traveledProvinces) {
                            if(id == p.provinceId) {
                                p.unlocked = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Order
            Collections.sort(provinces);
            notifyDataSetChanged();
        } else {
            Logger.log("TravelMapAdapter", "Province map data is null.");
        }
    }

    /**
     * Set traveled provinces data
     */
    public void setTraveledProvinces(int[] traveledProvinces) {
        // An empty array is treated like null. The stored copy is a new array, so later changes to
        // the argument don't affect it.
        if(traveledProvinces != null && traveledProvinces.length > 0) {
            this.traveledProvinces = new int[traveledProvinces.length];
            System.arraycopy(traveledProvinces, 0, this.traveledProvinces, 0, traveledProvinces.length);
        } else {
            Logger.log("TravelMapAdapter", "Traveled data is null.");
            this.traveledProvinces = null;
        }
        loadProvinces(false);
    }

    /**
     * @return The item decorator
     */
    public MapItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    /**
     * Item decoration
     */
    public class MapItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * The first two positions get a 50dp left margin. Positions from count minus 2 plus count % 2
         * onward get a 50dp right margin. With 7 items only position 6 gets it; with 8 items
         * positions 6 and 7 do.
         */
        @Override
        public void getItemOffsets(Rect outRect, 
                                   View view, 
                                   RecyclerView parent, 
                                   RecyclerView.State state) {
            // First two items
            if(parent.getChildAdapterPosition(view) < 2) {
                // Also applies when there are 2 or fewer items, whatever the trailing threshold.
                // With 3 items the threshold is 3 - 2 + 1 = 2, so position 2 gets the right
                // margin.
                outRect.left = DisplayUtils.dpToPx(context, 50.0F);
            } else if(parent.getChildAdapterPosition(view) >= (getItemCount() - 2 + (getItemCount() % 2))) {
                // Trailing items
                outRect.right = DisplayUtils.dpToPx(context, 50.0F);
            }
        }
    }
}
