/*
 * Presents a DatePicker inside a MyAlertDialog with OK and Cancel buttons and reports the chosen
 * date to a DatePickerDialog.OnDateSetListener. The constructor inflates the picker layout as the
 * custom view and makes this dialog the click listener of both buttons and the picker's
 * date-change listener. It then recolors the picker's selection dividers. OK hands the picker's
 * current year, month and day to the listener; Cancel cancels the dialog.
 */
package com.kwai.chat.components.commonview.mydialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.kwai.chat.components.commonview.R;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * A simple dialog containing an {@link android.widget.DatePicker}.
 */
public class MyDatePickerDialog extends MyAlertDialog implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener {
    private final DatePicker datePicker;
    private final DatePickerDialog.OnDateSetListener dateSetListener;
    private final Calendar calendar;

    public MyDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int
            dayOfMonth) {
        super(context, R.style.My_DatePickerDialog);
        dateSetListener = callBack;
        calendar = Calendar.getInstance();
        // getContext returns the dialog's themed context, so the inflated layout and the button
        // labels take the My_DatePickerDialog style.
        final Context themedContext = getContext();
        View view = LayoutInflater.from(themedContext).inflate(R.layout.my_date_picker_dialog, null);
        setCustomView(view);
        setButton(DialogInterface.BUTTON_POSITIVE, themedContext.getString(R.string.ok), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, themedContext.getString(R.string.cancel), this);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        // Passing this as the listener routes every date change in the picker to onDateChanged.
        datePicker.init(year, monthOfYear, dayOfMonth, this);
        // The divider color is read from the context the caller passed in, not from the themed
        // one.
        tintNumberPickers(context, datePicker);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Values come straight from the DatePicker, so the month is zero-based: a picked
                // March is reported as 2.
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                            datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // cancel runs any cancel listener and then dismisses the dialog.
                cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        datePicker.init(year, month, day, this);
    }

    /**
     * Returns this so the call can be chained after construction; the limit is in milliseconds
     * since the epoch, as DatePicker expects.
     */
    public MyDatePickerDialog setMaxDate(long maxDate) {
        datePicker.setMaxDate(maxDate);
        return this;
    }

    // Recolors the selection divider of each NumberPicker through reflection
    public void tintNumberPickers(Context context, DatePicker datePicker) {
        // Requires the picker's first child to be a LinearLayout whose first child is a
        // LinearLayout holding the NumberPickers; with any other nesting these casts fail.
        LinearLayout llFirst = (LinearLayout) ((LinearLayout) datePicker.getChildAt(0))
                .getChildAt
                (0);
        for (int i = 0; i < llFirst.getChildCount(); i++) {
            if (llFirst.getChildAt(i) instanceof NumberPicker) {
                NumberPicker np = (NumberPicker) llFirst.getChildAt(i);
                // Fields are looked up by name on NumberPicker; when none is named
                // mSelectionDivider, that picker keeps its default divider.
                for (Field npf : NumberPicker.class.getDeclaredFields()) {

                    if (npf.getName().equals("mSelectionDivider")) {
                        npf.setAccessible(true);
                        try {
                            npf.set
                                    (np, new ColorDrawable(context.getResources().getColor(R.color.date_picker_divider)));
                        } catch (IllegalArgumentException e) {
                            if (DebugUtils.isEnabled("log_control_common_view")) {
                                Logger.e(e);
                            }
                        } catch (Resources.NotFoundException e) {
                            if (DebugUtils.isEnabled("log_control_common_view")) {
                                Logger.e(e);
                            }
                        } catch (IllegalAccessException e) {
                            if (DebugUtils.isEnabled("log_control_common_view")) {
                                Logger.e(e);
                            }
                        }
                        // Stops the field search once the divider field has been set or has
                        // failed.
                        break;
                    }
                }
            }
        }

    }
}
