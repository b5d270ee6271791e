/*
 * Shows a cursor as a multi-choice list whose check marks come from one of the cursor's columns.
 * The constructor finds the label and checked-flag column indexes once. The cursor must therefore
 * exist and hold both columns, or getColumnIndexOrThrow throws. bindView writes the label, the
 * optional text size and the check state into the shared list view, and newView inflates the
 * controller's multi-choice row layout.
 */
package com.kwai.chat.components.commonview.mydialog;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.kwai.chat.components.commonview.res.CommonViewIds;

class CheckedCursorAdapter extends CursorAdapter {
    private final int labelColumnIndex;
    private final int isCheckedColumnIndex;
    final MyAlertController.AlertParams params;
    final MyAlertController.RecycleListView listView;
    final MyAlertController controller;


    CheckedCursorAdapter(MyAlertController.AlertParams params, Context context, Cursor c,
                         boolean autoRequery, MyAlertController.RecycleListView listView, MyAlertController controller) {
        super(context, c, autoRequery);
        this.params = params;
        this.listView = listView;
        this.controller = controller;
        Cursor cursor = getCursor();
        labelColumnIndex = cursor
                .getColumnIndexOrThrow(params.labelColumn);
        isCheckedColumnIndex = cursor
                .getColumnIndexOrThrow(params.isCheckedColumn);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CheckedTextView text = (CheckedTextView) view
                .findViewById(CommonViewIds.itemText);

        text.setText(cursor.getString(labelColumnIndex));


        if (params.itemTextSizes != null) {
            int position = cursor.getPosition();
            if (position < params.itemTextSizes.length) {
                // Rows past the end of the size array reuse its last entry, and sizes are in
                // pixels.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSizes[position]);
            } else {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSizes[params.itemTextSizes.length - 1]);
            }
        }


        // Only a value of exactly 1 checks the row; 0, 2 or any other value unchecks it.
        if (cursor.getInt(isCheckedColumnIndex) == 1) {
            listView.setItemChecked(cursor.getPosition(), true);
        } else {
            listView.setItemChecked(cursor.getPosition(), false);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The parent supplies layout params, but the row is not attached, as an adapter row must
        // not be.
        return params.inflater.inflate(controller.multiChoiceItemLayoutId,
                parent, false);
    }

}
