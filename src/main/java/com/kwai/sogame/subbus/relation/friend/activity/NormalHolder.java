/*
 * Caches the name, avatar and signature views of a user row, so a recycled row skips the view
 * lookups.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.widget.TextView;

import com.kwai.sogame.combus.fresco.SogameDraweeView;

class NormalHolder {

    public TextView name;
    public SogameDraweeView icon;
    public TextView signature;
}
