/*
 * Array adapter for multi-choice item lists. Each time a row is fetched it applies the optional
 * per-row text size and re-checks the rows marked true in the shared checkedItems array.
 */
package com.kwai.chat.components.commonview.mydialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.kwai.chat.components.commonview.res.CommonViewIds;

class CharSequenceArrayAdapter extends ArrayAdapter<CharSequence> {
    final MyAlertController.AlertParams params;
    final MyAlertController.RecycleListView listView;

    CharSequenceArrayAdapter(MyAlertController.AlertParams params, Context context,
                             int resource, int textViewResourceId,
                             CharSequence[] objects, MyAlertController.RecycleListView listView) {
        super(context, resource, textViewResourceId, objects);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (params.itemTextSizes != null) {
            TextView tv = (TextView) view.findViewById(CommonViewIds.itemText);
            // Example: sizes {40, 30} give row 0 40 px, row 1 30 px and row 5 30 px, because rows
            // past the end reuse the last size.
            if (position < params.itemTextSizes.length) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSizes[position]);
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSizes[params.itemTextSizes.length - 1]);
            }
        }

        if (params.checkedItems != null) {
            // Rows are only ever set checked here, never unchecked. ItemClickListener keeps
            // checkedItems matching the list's own check state after each click.
            if (params.checkedItems[position]) {
                listView.setItemChecked(position, true);
            }
        }
        return view;
    }
}
