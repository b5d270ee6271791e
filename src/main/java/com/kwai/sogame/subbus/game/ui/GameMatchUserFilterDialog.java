/*
 * Lets the user pick a gender filter and an age filter for matching, in a full-width dialog at the
 * bottom of the screen. On creation the radio buttons and pending fields are seeded from
 * GameMatchSettings. Radio clicks change only the pending fields; OK writes both to the settings,
 * posts GameUserFilterChangeEvent and dismisses. Closing any other way leaves the settings
 * untouched. A static instance lets showFilterDialog reuse a live dialog for the same activity.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.chat.components.base.component.ComponentManager;
import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.subbus.game.GameMatchSettings;
import com.kwai.sogame.subbus.game.enums.MatchAgeEnum;
import com.kwai.sogame.subbus.game.event.GameUserFilterChangeEvent;

/**
 * 匹配筛选条件对话框
 */
public class GameMatchUserFilterDialog extends Dialog implements View.OnClickListener{

    @BindView(R.id.rb_gender_no_limit)
    protected RadioButton rbGenderNoLimit;
    @BindView(R.id.rb_gender_male)
    protected RadioButton rbGenderMale;
    @BindView(R.id.rb_gender_female)
    protected RadioButton rbGenderFemale;
    @BindView(R.id.rb_age_no_limit)
    protected RadioButton rbAgeNoLimit;
    @BindView(R.id.rb_age_same)
    protected RadioButton rbAgeSame;
    @BindView(R.id.rb_age_large)
    protected RadioButton rbAgeLarge;
    @BindView(R.id.rb_age_small)
    protected RadioButton rbAgeSmall;

    /**
     * Pending choices, committed only on OK. Clicks store gender 0 for no limit, 1 male, 2 female,
     * and age 0 for no limit, 1 same, 2 large, 3 small.
     */
    private int genderFilter = 0;
    private int ageFilter = 0;

    public GameMatchUserFilterDialog(Activity activity) {
        super(activity, R.style.BottomThemeDialog);
    }

    @Override
    @OnClick({R.id.rb_age_no_limit, R.id.rb_age_same, R.id.rb_age_large, R.id.rb_gender_no_limit, R.id.rb_gender_male,
            R.id.rb_gender_female, R.id.rb_age_small, R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_gender_no_limit:
                genderFilter = 0;
                break;
            case R.id.rb_gender_male:
                genderFilter = 1;
                break;
            case R.id.rb_gender_female:
                genderFilter = 2;
                break;
            case R.id.rb_age_no_limit:
                ageFilter = 0;
                break;
            case R.id.rb_age_same:
                ageFilter = 1;
                break;
            case R.id.rb_age_large:
                ageFilter = 2;
                break;
            case R.id.rb_age_small:
                ageFilter = 3;
                break;
            case R.id.tv_ok:
                // Settings are written before the event is posted, so listeners handling it read
                // the new filters.
                ComponentManager.getComponent(GameMatchSettings.class).setAgeFilter(ageFilter);
                ComponentManager.getComponent(GameMatchSettings.class).setGenderFilter(genderFilter);
                EventBusHolder.post(new GameUserFilterChangeEvent());
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_match_user_filter);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this, this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Seeding also copies the stored values into the pending fields, so pressing OK with no
        // clicks writes back the same filters.
        selectAge(ComponentManager.getComponent(GameMatchSettings.class).getAgeFilter());
        selectGender(ComponentManager.getComponent(GameMatchSettings.class).getGenderFilter());
    }

    private void selectGender(int genderType) {
        if (GenderTypeEnum.isMale(genderType)) {
            rbGenderMale.setChecked(true);
        } else if (GenderTypeEnum.isFemale(genderType)) {
            rbGenderFemale.setChecked(true);
        } else {
            // Any gender value neither male nor female checks no limit, but genderFilter keeps the
            // raw value: a stored 7 is written back as 7 on OK unless a gender button is clicked.
            rbGenderNoLimit.setChecked(true);
        }
        genderFilter = genderType;
    }

    private void selectAge(int ageType) {
        if (MatchAgeEnum.isSameAge(ageType)) {
            rbAgeSame.setChecked(true);
        } else if (MatchAgeEnum.isLargeAge(ageType)) {
            rbAgeLarge.setChecked(true);
        } else if (MatchAgeEnum.isSmallAge(ageType)) {
            rbAgeSmall.setChecked(true);
        } else {
            rbAgeNoLimit.setChecked(true);
        }
        ageFilter = ageType;
    }

    /**
     * While a dialog exists for the calling activity, showFilterDialog reuses it instead of
     * creating another. dismiss clears this so the next call builds a fresh dialog.
     */
    private static GameMatchUserFilterDialog instance;

    public static void showFilterDialog(Activity activity) {
        // A new dialog is built when none exists or the cached one belongs to another activity; in
        // that case the old reference is simply replaced.
        if (instance == null || instance.getOwnerActivity() != activity) {
            instance = new GameMatchUserFilterDialog(activity);
            instance.setOwnerActivity(activity);
            Window window = instance.getWindow();
            window.setGravity(Gravity.BOTTOM);
            instance.show();
            // After show(), the window width is stretched to the display width in pixels.
            Display d = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = d.getWidth();
            window.setAttributes(params);
        }else {
            // A reused dialog keeps its current radio state, since onCreate runs only once per
            // dialog.
            instance.show();
        }
    }

    @Override
    public void dismiss() {
        // Dialog.cancel, used by back and outside taps, also calls dismiss, so every close clears
        // the cached instance.
        super.dismiss();
        if (instance != null) {
            instance = null;
        }
    }


}
