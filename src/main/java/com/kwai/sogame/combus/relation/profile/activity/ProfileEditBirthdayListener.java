/*
 * Applies a date picked in the profile editor. The date is written into a shared Calendar, then
 * formatted and parsed to an integer birthday. That value is stored on the activity's profile data
 * and shown as age text.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.text.DateFormat;
import java.util.Calendar;

class ProfileEditBirthdayListener implements DatePickerDialog.OnDateSetListener {

    final ProfileEditActivity activity;
    final Calendar calendar;
    final DateFormat dateFormat;

    ProfileEditBirthdayListener(ProfileEditActivity activity, Calendar calendar, DateFormat dateFormat) {
        this.activity = activity;
        this.calendar = calendar;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Calendar and DatePicker months are both zero-based, so month passes as is; time fields
        // keep their earlier values in the shared Calendar.
        calendar.set(year, month, dayOfMonth);

        // If the format yields a parsed value such as 18991231, it is below 19000101 and becomes
        // 20000101.
        int birthday = NumberUtils.parseInt(dateFormat.format(calendar.getTime()));
        // Dates before 1900 fall back to a default birthday
        if (birthday < 19000101) {
            birthday = 20000101;
        }
        activity.profileData.setBirthday(birthday);
        // The label is built from the stored birthday, so it shows the fallback value whenever one
        // was applied.
        activity.birthdayView.setText(UserProfile.getAgeText(activity.profileData.getBirthday()));
    }
}
