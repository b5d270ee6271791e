/*
 * Handles the birthday picker's result. It writes the picked date into the shared calendar,
 * formats it, parses the text to an int and stores that on the fragment's profile data. It then
 * shows the age text and has the fragment re-check its next button. Nothing happens once the
 * activity is gone or finishing, or when the age view is null.
 */
package com.kwai.sogame.combus.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.text.DateFormat;
import java.util.Calendar;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final LoginProfileFragment fragment;
    final Calendar calendar;
    final DateFormat format;

    BirthdayDateSetListener(LoginProfileFragment fragment, Calendar calendar, DateFormat format) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.format = format;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (fragment.getBaseActivity() == null || fragment.getBaseActivity().isFinishing() || fragment.ageView == null) {
            return;
        }
        // Reuses the calendar that was passed in, so fields not set here, such as time of day,
        // keep their earlier values; month is zero-based, as DatePicker supplies it.
        calendar.set(year, month, dayOfMonth);
        String birthDateString = format.format(calendar.getTime());
        int date = NumberUtils.toInt(birthDateString);
        // Dates before 1900-01-01 fall back to 2000-01-01
        if (date < 19000101) {
            date = 20000101;
        }
        fragment.profileData.setBirthday(date);
        fragment.ageView.setText(UserProfile.getAgeText(NumberUtils.toInt(birthDateString)));
        // Runs after the birthday is stored, so the button check sees the new value.
        fragment.updateNextButton();
    }
}
