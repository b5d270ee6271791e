/*
 * Cursor adapter for plain and single-choice lists. The base class binds the label column to the
 * row text view. bindView then applies the optional per-row pixel text size, and rows past the end
 * of the size array reuse its last entry.
 */
package com.kwai.chat.components.commonview.mydialog;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.SimpleCursorAdapter;

import com.kwai.chat.components.commonview.res.CommonViewIds;

class SimpleCursorChoiceAdapter extends SimpleCursorAdapter {
    final MyAlertController.AlertParams params;

    SimpleCursorChoiceAdapter(MyAlertController.AlertParams params, Context context, int layout, Cursor c,
                              String[] from, int[] to) {
        super(context, layout, c, from, to);
        this.params = params;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        // The cast requires the row's text view to be a CheckedTextView, even when no sizes are
        // set.
        final CheckedTextView text = (CheckedTextView) view
                .findViewById(CommonViewIds.itemText);

        if (params.itemTextSizes != null) {
            int position = cursor.getPosition();
            if (position < params.itemTextSizes.length) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSizes[position]);
            } else {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSizes[params.itemTextSizes.length - 1]);
            }
        }


    }

}
