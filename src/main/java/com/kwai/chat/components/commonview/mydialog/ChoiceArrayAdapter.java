/*
 * Array adapter for plain and single-choice item lists. After the base class binds the text,
 * getView applies the optional per-row pixel text size. It also marks the row at itemSelected as
 * activated and gives each row a background chosen by its position in the list.
 */
package com.kwai.chat.components.commonview.mydialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.kwai.chat.components.commonview.res.CommonViewDrawables;
import com.kwai.chat.components.commonview.res.CommonViewIds;

class ChoiceArrayAdapter extends ArrayAdapter<CharSequence> {
    final MyAlertController.AlertParams params;

    ChoiceArrayAdapter(MyAlertController.AlertParams params, Context context, int resource, int textViewResourceId,
                       CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.params = params;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (params.itemTextSizes != null) {
            TextView tv = (TextView) view.findViewById(CommonViewIds.itemText);
            if (position < params.itemTextSizes.length) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSizes[position]);
            } else {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSizes[params.itemTextSizes.length - 1]);
            }
        }


        // Rows built from CheckedTextView show the choice through the list's check state, so they
        // are never activated here. Every other row is explicitly reset to not activated because
        // row views are reused.
        if (position == params.itemSelected
                && !(view instanceof CheckedTextView)) {
            view.setActivated(true);
        } else {
            view.setActivated(false);
        }


        // A single item gets the single background. Otherwise the first row gets top, the last
        // gets bottom and the rest get center. Example: three items give top, center, bottom. An
        // empty items array sets no background.
        if (params.items.length == 1) {
            view.setBackgroundResource(CommonViewDrawables.itemBackgroundSingle);
        } else if (params.items.length > 1) {
            if (position == 0) {
                view.setBackgroundResource(CommonViewDrawables.itemBackgroundTop);
            }else if (position == (params.items.length - 1)) {
                view.setBackgroundResource(CommonViewDrawables.itemBackgroundBottom);
            }else{
                view.setBackgroundResource(CommonViewDrawables.itemBackgroundCenter);
            }
        }


        return view;
    }
}
