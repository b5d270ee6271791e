/*
 * Handles a click on one city row in the destination choice by calling
 * TravelDestChoiceFragment.startTravel with the base activity's hashCode, the city's serialId and
 * the fragment's targetUid and chatTarget.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.travel.data.TravelCityInfo;

class TravelDestCityClickListener extends TitleClickListener {
    final TravelDestChoiceFragment fragment;
    final TravelCityInfo.TravelCity city;

    TravelDestCityClickListener(TravelDestChoiceFragment frag, TravelCityInfo.TravelCity city) {
        this.fragment = frag;
        this.city = city;
    }

    @Override
    public void onViewClick(View view) {
        TravelDestChoiceFragment.startTravel(fragment, fragment.getBaseActivity().hashCode(),
                city.serialId, fragment.targetUid,fragment.chatTarget);
    }
}
