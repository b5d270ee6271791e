package com.kwai.middleware.azeroth.upgrade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One line per SDK: name, current and latest version.
 */
class SdkUpgradeListAdapter extends BaseAdapter {
    private final Context context;
    private final List<SdkUpgradeInfo> infos;

    SdkUpgradeListAdapter(Context context, List<SdkUpgradeInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public SdkUpgradeInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        SdkUpgradeInfo info = getItem(position);
        view.setText(info.mSdkName + "  " + info.mCurrentVersion + " -> " + info.mLatestVersion);
        return view;
    }
}
