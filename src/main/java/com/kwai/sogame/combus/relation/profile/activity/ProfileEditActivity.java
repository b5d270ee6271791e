/*
 * Edits the signed-in user's profile. loadProfile builds profileData from a clone of the account
 * profile. Each editor (nickname and signature through TextEditorActivity results, the gender,
 * birthday and location dialogs) writes into profileData and updates its row on screen. Cancel and
 * Complete ask the presenter whether profileData differs. With changes, cancel asks for
 * confirmation and complete shows loading and saves; without changes both just finish. The
 * presenter is registered on the event bus in onCreate, unregistered in onDestroy, and answers
 * through the EventView callbacks.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.mydialog.MyDatePickerDialog;
import com.kwai.chat.components.location.manager.LocationManager2;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.presenter.ProfileEditPresenter;
import com.kwai.sogame.combus.relation.profile.view.EventView;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.TextEditorActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleE;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * edit profile.
 *
 */
public class ProfileEditActivity extends BaseActivity implements View.OnClickListener, EventView {
    private TitleBarStyleE titleBar;
    //avatar
    private RelativeLayout avatarLayout;
    private SogameDraweeView avatarView;
    //nick name
    private RelativeLayout nameLayout;
    private TextView nameView;
    //gender
    private RelativeLayout genderLayout;
    private ImageView genderArrow;
    TextView genderView;
    //birthday
    private RelativeLayout birthdayLayout;
    TextView birthdayView;
    //address
    private RelativeLayout addressLayout;
    TextView addressView;
    //signature
    private RelativeLayout signLayout;
    private TextView signView;

    /**
     * Edited profile that the editors write into. It is what detectChanges compares and
     * saveProfile sends.
     */
    UserProfile profileData;
    private ProfileEditPresenter profilePresenter;

    /**
     * A null context is ignored. No extras are passed because the screen always edits the
     * account's own profile.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ProfileEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_profile_edit);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);

        initViews();
        initTitleBar();
        initClickListeners();

        // loadProfile runs before the presenter exists and does not use it. handleCancel and
        // handleSave do need the presenter, which is created on the next line.
        loadProfile();

        profilePresenter = new ProfileEditPresenter(this);
        EventBusUtils.register(profilePresenter);
    }

    private void initViews() {
        titleBar = (TitleBarStyleE) findViewById(R.id.title_bar);
        avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
        avatarView = (SogameDraweeView) findViewById(R.id.sdv_avatar);

        nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
        ((TextView) nameLayout.findViewById(R.id.tv_title)).setText(R.string.user_name);
        nameView = (TextView) nameLayout.findViewById(R.id.tv_desc);

        genderLayout = (RelativeLayout) findViewById(R.id.rl_gender);
        ((TextView) genderLayout.findViewById(R.id.tv_title)).setText(R.string.profile_edit_cell_gender);
        genderView = (TextView) genderLayout.findViewById(R.id.tv_desc);
        genderArrow = (ImageView) genderLayout.findViewById(R.id.iv_arrow);

        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
        ((TextView) birthdayLayout.findViewById(R.id.tv_title)).setText(R.string.profile_edit_cell_birthday);
        birthdayView = (TextView) birthdayLayout.findViewById(R.id.tv_desc);

        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        ((TextView) addressLayout.findViewById(R.id.tv_title)).setText(R.string.profile_edit_cell_location);
        addressView = (TextView) addressLayout.findViewById(R.id.tv_desc);

        signLayout = (RelativeLayout) findViewById(R.id.rl_sign);
        ((TextView) signLayout.findViewById(R.id.tv_title)).setText(R.string.profile_edit_cell_signature);
        signView = (TextView) signLayout.findViewById(R.id.tv_desc);
    }

    private void initTitleBar() {
        titleBar.getTitle().setText(R.string.profile_edit_title);
        titleBar.getLeftText().setText(R.string.cancel);
        titleBar.getLeftText().setOnClickListener(new ProfileEditFirstClickListener(this));
        titleBar.getRightText().setText(R.string.complete);
        // Cancel and Complete use their own listener objects instead of onClick.
        titleBar.getRightText().setOnClickListener(new ProfileEditSecondClickListener(this));
    }

    private void initClickListeners() {
        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
    }

    private void loadProfile() {
        // Any exception while reading, cloning or casting the account profile falls back to an
        // empty profile with birthday 0 and gender 0, which the gender and birthday pickers treat
        // as unset.
        try {
            profileData = new UserProfile((RelationProfile) AccountHelper.getProfileData().clone());
        } catch (Exception e) {
            profileData = new UserProfile();
            profileData.setBirthday(0);
            profileData.setGender(0);
        }

        if (profileData.getProfileCore() != null) {
            avatarView.setSmallImage(RelationUtils.getDisplayName(profileData.getProfileCore()));
            nameView.setText(RelationUtils.getDisplayNickname(profileData.getProfileCore()));
        }
        genderView.setText(GenderTypeEnum.getGenderName(profileData.getGender()));
        birthdayView.setText(UserProfile.getAgeText(profileData.getBirthday()));
        addressView.setText(profileData.getRegion() == null ? "" : profileData.getRegion().city);

        signView.setText(profileData.getDescription());

        // Once gender has been edited for the account, the row's click listener set in
        // initClickListeners is removed and the row is disabled, so showGenderTip can no longer be
        // reached. This check must run after initClickListeners.
        if (AccountHelper.isGenderEdited()) {
            genderLayout.setOnClickListener(null);
            genderLayout.setEnabled(false);
            genderArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_avatar) {
            showAvatarDialog();
        } else if (v.getId() == R.id.rl_name) {
            editNickname();
        } else if (v.getId() == R.id.rl_gender) {
            showGenderTip();
        } else if (v.getId() == R.id.rl_address) {
            chooseLocation();
        } else if (v.getId() == R.id.rl_birthday) {
            showBirthdayPicker();
        } else if (v.getId() == R.id.rl_sign) {
            editSignature();
        }
    }

    private void showAvatarDialog() {
        // The dialog has a single entry, choose from album.
        String[] items = new String[]{
                getString(R.string.choose_album)};
        ProfileEditPhotoDialogListener listener = new ProfileEditPhotoDialogListener(this);
        new MyAlertDialog.Builder(this)
                .setItems(items, listener).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves profileData untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 10004 and 10005 are the request codes used by editNickname and editSignature, and the
        // edited text comes back under extra_text.
        if (requestCode == 10004) {
            profileData.setNickname(data.getStringExtra("extra_text"));
            nameView.setText(profileData.getNickname());
        } else if (requestCode == 10005) {
            profileData.setDescription(data.getStringExtra("extra_text"));
            signView.setText(profileData.getDescription());
        } else if (requestCode == 8006) {
            // 8006 is the code given to PermissionActivity in chooseLocation. Missing data counts
            // as -2, and only 0 opens the location options; any other value shows the denied
            // message.
            int result = data != null ?
                    data.getIntExtra("extra_permission_key", -2) : -2;
            if (result == 0) {
                showLocationOptions();
            } else {
                setTitleColorRes(R.string.permission_location_denied_toast);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(profilePresenter);
        super.onDestroy();
    }

    final void handleCancel() {
        // With changes, a non-cancelable confirm dialog appears. Its negative button only closes
        // the dialog and keeps the edits.
        boolean hasChanges = profilePresenter.detectChanges(profileData);
        if (hasChanges) {
            new MyAlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.profile_edit_cancel_confirm)
                    .setPositiveButton(R.string.profile_edit_cancel_confirm_ok, new ProfileEditCancelDialogListener(this))
                    .setNegativeButton(R.string.profile_edit_cancel_confirm_cancel, null)
                    .show();
        } else {
            finish();
        }
    }

    final void handleSave() {
        // Saving ends in hideLoading, which finishes the screen, or in showSaveFailed, which keeps
        // the edits on screen.
        boolean hasChanges = profilePresenter.detectChanges(profileData);
        if (hasChanges) {
            postShowLoading(getString(R.string.profile_edit_saving), false);
            profilePresenter.saveProfile(profileData);
        } else {
            finish();
        }
    }

    private void editNickname() {
        // Request code 10004 is matched in onActivityResult. It passes 12 and false where
        // editSignature passes 30 and true.
        TextEditorActivity.start(this,
                profileData.getNickname(),
                getResources().getString(R.string.profile_edit_cell_nick),
                12,
                false,
                null, true, null,
                10004);
    }

    private void showGenderTip() {
        // The dialog cannot be dismissed by tapping outside, so the OK listener is the only way
        // forward to the gender choice.
        new MyAlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.profile_edit_gender_tip_title)
                .setTitle(R.string.profile_edit_gender_tip_content)
                .setPositiveButton(R.string.ok, new ProfileEditSaveDialogListener(this))
                .show();
    }

    final void showGenderPicker() {
        // The stored gender is offset by one from the item index: 1 selects item 0 (male) and 2
        // selects item 1 (female). An unset gender of 0 gives -1. The item listener is null, so
        // the choice is read by the OK button's listener.
        int checkedItem = profileData.getGender() - 1;
        new MyAlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.profile_edit_gender_select_title))
                .setSingleChoiceItems(new String[]{
                                getResources().getString(R.string.gender_male),
                                getResources().getString(R.string.gender_female)}, checkedItem,
                        null)
                .setNegativeButton(getResources().getString(R.string.profile_edit_gender_select_cancel), null)
                .setPositiveButton(getString(R.string.ok), new ProfileEditGenderDialogListener(this))
                .show();
    }

    private void chooseLocation() {
        // Without location permission, PermissionActivity is launched with request code 8006, and
        // its answer is handled in onActivityResult.
        if (PermissionChecker.hasLocationPermission(this)) {
            showLocationOptions();
        } else {
            PermissionActivity.start(this,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    8006);
        }
    }

    private void showLocationOptions() {
        new MyAlertDialog.Builder(this)
                .setItems(new String[]{
                                getResources().getString(R.string.location_again),
                                getResources().getString(R.string.clear_location)},
                        new ProfileEditLocationDialogListener(this)).show();
    }


    private void dismissLoading() {
        // Dismisses only a dialog that exists and is showing, so calling it repeatedly is
        // harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    LoadingDialog loadingDialog = null;

    /**
     * Region and address come from the location event. The coordinates are taken from the last
     * known location, and both become 0 when there is none.
     */
    public void setLocation(Region2 region, String siteError) {
        profileData.setRegion(region);
        profileData.setAddress(siteError);
        profileData.setLocation(new GeoLocation(LocationManager2.getInstance().getLastLocation() == null ? 0
                : LocationManager2.getInstance().getLastLocation().getLongitude(), LocationManager2.getInstance().getLastLocation() == null ? 0
                : LocationManager2.getInstance().getLastLocation().getLatitude()));

        addressView.setText(profileData.getRegion() == null ? "" : profileData.getRegion().city);
    }

    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        int currentDate = profileData.getBirthday();
        // Birthdays are stored as yyyyMMdd integers. Any value below 19000101, including the
        // fallback 0, starts the picker at 20000101. For example, 19951231 is formatted to
        // "19951231", parsed, and opens the picker on 31 Dec 1995 (Calendar.MONTH 11).
        if (currentDate < 19000101) {
            currentDate = 20000101;
        }
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateString = String.format("%d", currentDate);
        try {
            Date date = sdf.parse(dateString);
            calendar.setTime(date);
        } catch (ParseException e) {
            // If parsing fails, the exception is logged and the calendar keeps the current date.
            Logger.logException(e);
        }
        // The maximum date is now, so a future birthday cannot be picked. The listener receives
        // the same calendar and format to write the result back.
        new MyDatePickerDialog(this, new ProfileEditBirthdayListener(this, calendar, sdf),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .setMaxDate(System.currentTimeMillis())
                .show();
    }

    private void editSignature() {
        // Request code 10005 is matched in onActivityResult.
        TextEditorActivity.start(this,
                profileData.getDescription(),
                getResources().getString(R.string.profile_edit_cell_signature),
                30,
                true,
                null, true, null,
                10005);
    }


    /// EventView methods

    @Override
    public void showSaveFailed() {
        // Only dismisses the loading dialog. The screen and profileData stay as they were, so the
        // user can press Complete again.
        postDismissLoading();
    }

    @Override
    public void showEvent(ProfileEvent event) {
        dismissLoading();
        if ((event != null) && event.success) {
            setLocation(event.profile, event.message);
        } else {
            setTitleRes(R.string.location_error);
        }
    }

    @Override
    public void showToast(String path) {
        if (avatarView != null) {
            avatarView.setImageURI(Uri.parse("file://" + path));
        }
    }

    @Override
    public void hideLoading() {
        postDismissLoading();
        setTitleRes(R.string.profile_edit_success);
        finish();
    }

    @Override
    public Context getContext() {

        return this;
    }
}
