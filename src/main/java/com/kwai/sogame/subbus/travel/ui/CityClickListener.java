/*
 * Click handler for one destination city. It passes the fragment, the hash code of the fragment's
 * host activity, the city's serial id, and the fragment's target uid and chat target to
 * TravelDestChoiceFragment.selectCity.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.travel.data.TravelCityInfo;

class CityClickListener extends SafeClickListener {

    final TravelDestChoiceFragment fragment;
    final TravelCityInfo.TravelCity city;

    CityClickListener(TravelDestChoiceFragment fragment, TravelCityInfo.TravelCity city) {
        this.fragment = fragment;
        this.city = city;
    }

    @Override
    public void onSafeClick(View view) {
        TravelDestChoiceFragment.selectCity(fragment, fragment.getBaseActivity().hashCode(), city.serialId,
                fragment.targetUid, fragment.chatTarget);
    }
}
