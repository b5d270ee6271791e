/*
 * Holds the single TextView of a contacts list row for reuse.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

import android.widget.TextView;

class ContactsViewHolder {
    public TextView textView;

}
