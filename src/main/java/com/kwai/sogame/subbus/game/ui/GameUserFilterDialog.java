/*
 * Bottom dialog for choosing match filters by gender and age. Radio clicks only update two local
 * codes. The OK button writes them into GameManager, posts a GameUserFilterChangeEvent and
 * dismisses, so closing any other way discards the choice. On creation the radios are checked from
 * the values GameManager currently holds. A static field holds the shown dialog so show() can
 * reuse it for the same activity, and dismiss() clears it.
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
import android.widget.TextView;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.enums.MatchAgeEnum;
import com.kwai.sogame.subbus.game.event.GameUserFilterChangeEvent;

/**
 * 匹配用户筛选条件
 */
public class GameUserFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Shown dialog; replaced when show() is called for another activity and cleared by dismiss().
     */
    private static GameUserFilterDialog instance;
    private RadioButton ageNoLimitRadio;
    private RadioButton ageSameRadio;
    private RadioButton ageLargeRadio;
    private RadioButton ageSmallRadio;
    private RadioButton genderNoLimitRadio;
    private RadioButton genderMaleRadio;
    private RadioButton genderFemaleRadio;
    /**
     * Gender code as set in onClick: 0 no limit, 1 male, 2 female.
     */
    private int genderType = 0;
    /**
     * Age code as set in onClick: 0 no limit, 1 same, 2 large, 3 small.
     */
    private int ageType = 0;

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.rb_gender_no_limit) {
            genderType = 0;
        } else if (id == R.id.rb_gender_male) {
            genderType = 1;
        } else if (id == R.id.rb_gender_female) {
            genderType = 2;
        } else if (id == R.id.rb_age_no_limit) {
            ageType = 0;
        } else if (id == R.id.rb_age_same) {
            ageType = 1;
        } else if (id == R.id.rb_age_large) {
            ageType = 2;
        } else if (id == R.id.rb_age_small) {
            ageType = 3;
        } else if (id == R.id.tv_ok) {
            // The age code goes through setMaxPlayers and the gender code through setRoomType.
            // onCreate reads them back with getMaxPlayers and getRoomType, so each setter and
            // getter pair must stay in step.
            GameManager.getInstance().setMaxPlayers(ageType);
            GameManager.getInstance().setRoomType(genderType);
            // Posted after both setters so subscribers reading GameManager see the new values.
            EventBusUtils.post(new GameUserFilterChangeEvent());
            this.dismiss();
        }
    }

    public GameUserFilterDialog(Activity activity) {
        super(activity, R.style.BottomThemeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_match_user_filter);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Must run before selectAge and selectGender, which check the radio fields it fills.
        bindViews();
        // The stored codes also seed the local fields, so pressing OK without touching a radio
        // writes the same values back.
        selectAge(GameManager.getInstance().getMaxPlayers());
        selectGender(GameManager.getInstance().getRoomType());
        // 设置字体为粗体
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.getPaint().setFakeBoldText(true);
    }

    private void bindViews() {
        genderNoLimitRadio = (RadioButton) findViewById(R.id.rb_gender_no_limit);
        genderMaleRadio = (RadioButton) findViewById(R.id.rb_gender_male);
        genderFemaleRadio = (RadioButton) findViewById(R.id.rb_gender_female);

        ageNoLimitRadio = (RadioButton) findViewById(R.id.rb_age_no_limit);
        ageSameRadio = (RadioButton) findViewById(R.id.rb_age_same);
        ageLargeRadio = (RadioButton) findViewById(R.id.rb_age_large);
        ageSmallRadio = (RadioButton) findViewById(R.id.rb_age_small);

        genderNoLimitRadio.setOnClickListener(this);
        genderMaleRadio.setOnClickListener(this);
        genderFemaleRadio.setOnClickListener(this);

        ageNoLimitRadio.setOnClickListener(this);
        ageSameRadio.setOnClickListener(this);
        ageLargeRadio.setOnClickListener(this);
        ageSmallRadio.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    /**
     * A type GenderTypeEnum treats as neither male nor female checks the no-limit radio, but the
     * raw type is still kept.
     */
    private void selectGender(int type) {
        if (GenderTypeEnum.isMale(type)) {
            genderMaleRadio.setChecked(true);
        } else if (GenderTypeEnum.isFemale(type)) {
            genderFemaleRadio.setChecked(true);
        } else {
            genderNoLimitRadio.setChecked(true);
        }
        this.genderType = type;
    }

    /**
     * Same fallback for age: an unmatched type checks the no-limit radio while the raw type is
     * stored.
     */
    private void selectAge(int type) {
        if (MatchAgeEnum.isMatchAgeOne(type)) {
            ageSameRadio.setChecked(true);
        } else if (MatchAgeEnum.isMatchAgeTwo(type)) {
            ageLargeRadio.setChecked(true);
        } else if (MatchAgeEnum.isMatchAgeThree(type)) {
            ageSmallRadio.setChecked(true);
        } else {
            ageNoLimitRadio.setChecked(true);
        }
        this.ageType = type;
    }


    /**
     * A second call for the same activity reuses the existing dialog.
     */
    public static void show(Activity activity) {
        // A new dialog is built when none is held or the held one belongs to another activity.
        // Because dismiss() clears the field, a dismissed dialog is never shown again.
        if (instance == null || instance.getOwnerActivity() != activity) {
            instance = new GameUserFilterDialog(activity);
            instance.setOwnerActivity(activity);
            Window window = instance.getWindow();
            window.setGravity(Gravity.BOTTOM);
            instance.show();

            //设置对话框窗口大小
            Display display = activity.getWindowManager().getDefaultDisplay();
            // The width is set to the display width after show(), so the bottom dialog spans the
            // screen.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = display.getWidth();
            window.setAttributes(params);
        } else {
            instance.show();
        }
    }

    @Override
    public void dismiss() {
        // Clears the static reference on every dismiss, the OK path included, so the next show()
        // builds a fresh dialog.
        super.dismiss();
        if (instance != null)
            instance = null;
    }

}
