/*
 * Caches the title view of a section header row so it can be reused when the row is recycled.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import android.widget.TextView;

class SectionHolder {

    public TextView title;
}
