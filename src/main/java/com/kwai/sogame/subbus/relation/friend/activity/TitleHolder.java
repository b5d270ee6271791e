/*
 * Holds one cached text view for reuse by a list row.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.widget.TextView;

class TitleHolder {

    public TextView text;
}
